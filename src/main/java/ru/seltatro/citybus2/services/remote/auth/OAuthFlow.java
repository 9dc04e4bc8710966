package ru.seltatro.citybus2.services.remote.auth;

/**
 * Flow to use when getting authorization token through OAuth.
 */
public enum OAuthFlow {
    /**
     * Constant names are lowercase, so valueOf and name() use exactly these spellings.
     */
    accessCode, implicit, password, application
}
