/*
 * One subscription package: id, name, integer price, followings count, image and description.
 */
package com.valvovo.pantherapp.domain.management.mysubscription

data class Package (val id:Int,val name : String,val price : Int,val number_of_followings : Int,val image : String , val description : String)
