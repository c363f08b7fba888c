/*
 * Holds the id of the package that UpdatingUserPackageProcessor sends to the repository.
 */
package com.valvovo.pantherapp.domain.management.subscription

data class UserPackage(val package_id:Long)
