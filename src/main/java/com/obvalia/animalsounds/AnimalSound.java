/*
 * Declares nineteen animal constants in alphabetical order, which also sets their ordinal values.
 */
package com.obvalia.animalsounds;

public enum AnimalSound
{
	Bear, Bird, Camel, Cat, Chicken, Cow, Crow, Deer, Dog, Donkey, Duck, Eagle, Frog, Goat, Horse, Moose, Rooster, Squirrel, Turkey;
}
