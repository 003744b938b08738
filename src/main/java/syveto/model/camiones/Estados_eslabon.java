/*
 * Holds one row of the Estados_eslabon table as a mutable bean with the same fields, key type and
 * getter rules as Estados. Values go in through the String-key constructor or the setters,
 * unchecked, and come out through the getters, with null Strings read as "". The two classes share
 * no code, so a change to one has to be made to the other by hand where both must match.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Estados_eslabon
 */



public class Estados_eslabon implements GenericModel {




    /**
     * String key, so it may be null, in which case getIdestado reports "" instead.
     */
    private String idestado;


    private String nombre;


    private String abreviacion;


    private Date fechaalta;


    private int idpais;


    private Date fechamod;


    private Date horamod;




/**
* Constructor vacío por default
*/


 public Estados_eslabon(){}




/**
* Constructor inicializador por P.K.
* @param idestado String primary key.
*/


 public Estados_eslabon( String idestado ){

		this();
		// Only the key is stored; idpais reads 0 and every Date reads null until set.
		this.idestado=idestado;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdestado( String idestado){
	this.idestado = idestado;
}
 public void setNombre( String nombre){
	this.nombre = nombre;
}
 public void setAbreviacion( String abreviacion){
	this.abreviacion = abreviacion;
}
 public void setFechaalta( Date fechaalta){
	this.fechaalta = fechaalta;
}
 public void setIdpais( int idpais){
	this.idpais = idpais;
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
 public  String getIdestado(){
    // Returns "" for null, so an empty key and a missing key look the same to callers.
    if(idestado == null) return "";
 	return idestado;
}
 public  String getNombre(){
    if(nombre == null) return "";
 	return nombre;
}
 public  String getAbreviacion(){
    if(abreviacion == null) return "";
 	return abreviacion;
}
 public  Date getFechaalta(){
 	return fechaalta;
}
 public  int getIdpais(){
 	return idpais;
}
 public  Date getFechamod(){
 	// Returns the stored Date object itself, or null when never set.
 	return fechamod;
}
 public  Date getHoramod(){
 	return horamod;
}


}
