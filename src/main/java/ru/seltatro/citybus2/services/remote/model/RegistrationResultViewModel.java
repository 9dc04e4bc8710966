package ru.seltatro.citybus2.services.remote.model;

import java.util.Objects;

/**
 * Модель результата регистрации по номеру телефона. The server sends the confirmation code by SMS;
 * the body carries nothing the app reads, so any JSON object fits.
 */
public class RegistrationResultViewModel {
    public RegistrationResultViewModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // With no fields, any two instances of this exact class are equal.
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return Objects.hash();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RegistrationResultViewModel {\n");
        sb.append("}");
        return sb.toString();
    }
}
