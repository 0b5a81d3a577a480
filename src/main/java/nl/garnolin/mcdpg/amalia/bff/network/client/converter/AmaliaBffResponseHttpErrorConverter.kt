package nl.garnolin.mcdpg.amalia.bff.network.client.converter

/**
 * Turns a BFF's error answer into the SDK's exception.
 */
public class AmaliaBffResponseHttpErrorConverter
