/*
 * Plain Exception that carries only an optional message and no extra fields.
 */
package io.bravovia.api.models

class ApiException2 constructor(message: String?): Exception(message)
