/*
 * Holds one row of the Estatus table as a mutable bean whose key idstatus and field idpersonal are
 * stored as double rather than as an integer type. Setters assign values unchecked and getters
 * return them, with a null nombre read as "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Estatus
 */



public class Estatus implements GenericModel {




    /**
     * A double key holds whole numbers exactly up to 2^53, so an id of 7 is stored and returned as
     * 7.0.
     */
    private double idstatus;


    private String nombre;


    private Date fecha;


    private int status;


    private int tipo;


    private double idpersonal;




/**
* Constructor vacío por default
*/


 public Estatus(){}




/**
* Constructor inicializador por P.K.
* @param idstatus double primary key.
*/


 public Estatus( double idstatus ){

		this();
		// Sets only the key; status and tipo read 0, fecha reads null and nombre reads "".
		this.idstatus=idstatus;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdstatus( double idstatus){
	this.idstatus = idstatus;
}
 public void setNombre( String nombre){
	this.nombre = nombre;
}
 public void setFecha( Date fecha){
	this.fecha = fecha;
}
 public void setStatus( int status){
	this.status = status;
}
 public void setTipo( int tipo){
	this.tipo = tipo;
}
 public void setIdpersonal( double idpersonal){
	this.idpersonal = idpersonal;
}

/**************************************************************************************
*  Metodos GETTER
**************************************************************************************/
 public  double getIdstatus(){
 	return idstatus;
}
 public  String getNombre(){
    if(nombre == null) return "";
 	return nombre;
}
 public  Date getFecha(){
 	return fecha;
}
 public  int getStatus(){
 	return status;
}
 public  int getTipo(){
 	return tipo;
}
 /**
  * Returned as a double, so a caller wanting an int id must cast it, and any fractional part is
  * dropped; 12.0 becomes 12.
  */
 public  double getIdpersonal(){
 	return idpersonal;
}


}
