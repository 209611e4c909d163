/*
 * An empty final class that declares no constants or other members.
 */
package com.braletia.cryptolalia;

public final class AppConstants {
}
