package syveto.core;

/**
 * Clase que representa una a un objeto de una tabla con relación 1 a 1
 * 
 *
 */
public interface GenericModel {

}
