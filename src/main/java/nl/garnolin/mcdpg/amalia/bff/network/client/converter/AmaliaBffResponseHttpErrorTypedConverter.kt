package nl.garnolin.mcdpg.amalia.bff.network.client.converter

/**
 * Turns a BFF's error answer into the exception of its kind, for the features that tell the kinds
 * apart.
 */
public class AmaliaBffResponseHttpErrorTypedConverter
