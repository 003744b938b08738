/*
 * Holds one row of the Entradas_remolques table as a mutable bean whose getters and setters read
 * and write private fields directly. String getters map null to an empty string, while number and
 * Date getters return the stored value.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Entradas_remolques
 */



public class Entradas_remolques implements GenericModel {




    private int idunidad;


    private String idoficina;


    private Date fechamod;


    private Date horamod;




/**
* Constructor vacío por default
*/


 public Entradas_remolques(){}




/**
* Constructor inicializador por P.K.
* @param idunidad int primary key.
*/


 public Entradas_remolques( int idunidad ){

		this();
		// Only idunidad is filled in; idoficina stays null until setIdoficina runs, and
		// getIdoficina reports it as "".
		this.idunidad=idunidad;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdunidad( int idunidad){
	this.idunidad = idunidad;
}
 public void setIdoficina( String idoficina){
	this.idoficina = idoficina;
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
 public  int getIdunidad(){
 	return idunidad;
}
 public  String getIdoficina(){
    // Returns "" for null, so an unset office and an office set to "" read the same.
    if(idoficina == null) return "";
 	return idoficina;
}
 public  Date getFechamod(){
 	return fechamod;
}
 public  Date getHoramod(){
 	return horamod;
}


}
