/*
 * Empty class; ToUpdateContactAction's constructor accepts an instance of it and ignores it.
 */
package app.contacts.ui;

public class EmptyContactArgs {
}
