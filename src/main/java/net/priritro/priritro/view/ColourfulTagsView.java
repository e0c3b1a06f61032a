/*
 * Empty class with no fields, constructors or methods of its own.
 */
package net.priritro.priritro.view;

public class ColourfulTagsView {
}
