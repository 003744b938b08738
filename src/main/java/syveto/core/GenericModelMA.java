package syveto.core;

/**
 * Clase que representa a un objeto de una tabla con relación 1 a muchos
 * 
 *
 */
public interface GenericModelMA extends GenericModel {

}
