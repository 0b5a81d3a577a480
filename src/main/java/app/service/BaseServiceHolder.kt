package app.service

import logging.ServiceProvider

/**
 * Base of the tracker's controllers: each works through the service provider it is given.
 */
abstract class BaseServiceHolder(protected val serviceProvider: ServiceProvider)
