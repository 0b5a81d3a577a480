package nl.garnolin.mcdpg.amalia.core.core.cache
