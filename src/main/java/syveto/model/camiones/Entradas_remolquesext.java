/*
 * Holds one row of the Entradas_remolquesext table as a mutable bean with a two-part key,
 * idremolqueext plus idoficina. Setters store values unchecked, and getters return them as stored,
 * except that null Strings come back as "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Entradas_remolquesext
 */



public class Entradas_remolquesext implements GenericModel {




    private int idremolqueext;


    private String idoficina;


    private Date fechamod;


    private Date horamod;


    private String empresa;




/**
* Constructor vacío por default
*/


 public Entradas_remolquesext(){}




/**
* Constructor inicializador por P.K.
* @param idremolqueext int primary key.
* @param idoficina String primary key.
*/


 public Entradas_remolquesext( int idremolqueext, String idoficina ){

		this();
		// Only the two key parts are set here; fechamod, horamod and empresa stay null until their
		// setters are called.
		this.idremolqueext=idremolqueext;
		this.idoficina=idoficina;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdremolqueext( int idremolqueext){
	this.idremolqueext = idremolqueext;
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
 public void setEmpresa( String empresa){
	this.empresa = empresa;
}

/**************************************************************************************
*  Metodos GETTER
**************************************************************************************/
 public  int getIdremolqueext(){
 	return idremolqueext;
}
 public  String getIdoficina(){
    // Maps null to "", so a caller never gets null for either String field of this class.
    if(idoficina == null) return "";
 	return idoficina;
}
 public  Date getFechamod(){
 	return fechamod;
}
 public  Date getHoramod(){
 	// Returns the stored Date reference itself, or null if setHoramod was never called.
 	return horamod;
}
 public  String getEmpresa(){
    if(empresa == null) return "";
 	return empresa;
}


}
