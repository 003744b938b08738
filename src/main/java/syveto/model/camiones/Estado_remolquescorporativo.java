/*
 * Holds one row of the Estado_remolquescorporativo table as a mutable bean keyed by an int id,
 * with a name, an int estatus, a personnel id and two modification Dates. Setters assign directly,
 * and getters return stored values, with a null nombre reported as an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Estado_remolquescorporativo
 */



public class Estado_remolquescorporativo implements GenericModel {




    private int idestadoremolque;


    private String nombre;


    private int estatus;


    private int idpersonal;


    private Date fechamod;


    private Date horamod;




/**
* Constructor vacío por default
*/


 public Estado_remolquescorporativo(){}




/**
* Constructor inicializador por P.K.
* @param idestadoremolque int primary key.
*/


 public Estado_remolquescorporativo( int idestadoremolque ){

		this();
		// Only the key is set; estatus and idpersonal stay 0 and nombre reads "" until their
		// setters run.
		this.idestadoremolque=idestadoremolque;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdestadoremolque( int idestadoremolque){
	this.idestadoremolque = idestadoremolque;
}
 public void setNombre( String nombre){
	this.nombre = nombre;
}
 public void setEstatus( int estatus){
	this.estatus = estatus;
}
 public void setIdpersonal( int idpersonal){
	this.idpersonal = idpersonal;
}
 public void setFechamod( Date fechamod){
	this.fechamod = fechamod;
}
 public void setHoramod( Date horamod){
	this.horamod = horamod;
}

/**************************************************************************************
*  Metodos GETTER
**************************************************************************************/
 public  int getIdestadoremolque(){
 	return idestadoremolque;
}
 public  String getNombre(){
    // Returns "" for a null nombre, so display code gets a String without a null check.
    if(nombre == null) return "";
 	return nombre;
}
 public  int getEstatus(){
 	// A primitive int, so an unset estatus reads 0 and looks the same as an estatus set to 0.
 	return estatus;
}
 public  int getIdpersonal(){
 	return idpersonal;
}
 public  Date getFechamod(){
 	return fechamod;
}
 public  Date getHoramod(){
 	return horamod;
}


}
