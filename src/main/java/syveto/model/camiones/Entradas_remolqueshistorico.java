/*
 * Holds one row of the Entradas_remolqueshistorico table as a mutable bean keyed by a long id and
 * the office string idoficinainserta. It keeps three separate office strings, idoficinainserta,
 * idoficina and idoficinacliente, each with its own setter and getter and no link between them.
 * Every setter stores its value unchecked, and String getters turn null into an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Entradas_remolqueshistorico
 */



public class Entradas_remolqueshistorico implements GenericModel {




    /**
     * Key part held as a primitive long, so it reads 0 until set and cannot hold null.
     */
    private long identradas_remolqueshistorico;


    /**
     * Second key part; it is distinct from idoficina below, and the constructor sets only this one
     * of the two.
     */
    private String idoficinainserta;


    private String idoficina;


    private int idremolque;


    private int unidad;


    private int idestatusremolque;


    /**
     * idcliente and idoficinacliente are independent fields; setting one does not touch the other.
     */
    private int idcliente;


    private String idoficinacliente;


    private Date fechamod;


    private Date horamod;


    private int idsistema;




/**
* Constructor vacío por default
*/


 public Entradas_remolqueshistorico(){}




/**
* Constructor inicializador por P.K.
* @param identradas_remolqueshistorico long primary key.
* @param idoficinainserta String primary key.
*/


 public Entradas_remolqueshistorico( long identradas_remolqueshistorico, String idoficinainserta ){

		this();
		// All other fields keep Java defaults after this: the int fields read 0, and idoficina and
		// idoficinacliente read "" through their getters.
		this.identradas_remolqueshistorico=identradas_remolqueshistorico;
		this.idoficinainserta=idoficinainserta;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdentradas_remolqueshistorico( long identradas_remolqueshistorico){
	this.identradas_remolqueshistorico = identradas_remolqueshistorico;
}
 public void setIdoficinainserta( String idoficinainserta){
	this.idoficinainserta = idoficinainserta;
}
 public void setIdoficina( String idoficina){
	this.idoficina = idoficina;
}
 public void setIdremolque( int idremolque){
	this.idremolque = idremolque;
}
 public void setUnidad( int unidad){
	this.unidad = unidad;
}
 public void setIdestatusremolque( int idestatusremolque){
	this.idestatusremolque = idestatusremolque;
}
 public void setIdcliente( int idcliente){
	this.idcliente = idcliente;
}
 public void setIdoficinacliente( String idoficinacliente){
	this.idoficinacliente = idoficinacliente;
}
 public void setFechamod( Date fechamod){
	this.fechamod = fechamod;
}
 public void setHoramod( Date horamod){
	this.horamod = horamod;
}
 public void setIdsistema( int idsistema){
	this.idsistema = idsistema;
}

/**************************************************************************************
*  Metodos GETTER
**************************************************************************************/
 public  long getIdentradas_remolqueshistorico(){
 	return identradas_remolqueshistorico;
}
 public  String getIdoficinainserta(){
    // Null becomes "", so even an object built with the empty constructor reports "" here rather
    // than null.
    if(idoficinainserta == null) return "";
 	return idoficinainserta;
}
 public  String getIdoficina(){
    if(idoficina == null) return "";
 	return idoficina;
}
 public  int getIdremolque(){
 	return idremolque;
}
 public  int getUnidad(){
 	return unidad;
}
 public  int getIdestatusremolque(){
 	return idestatusremolque;
}
 public  int getIdcliente(){
 	return idcliente;
}
 public  String getIdoficinacliente(){
    if(idoficinacliente == null) return "";
 	return idoficinacliente;
}
 public  Date getFechamod(){
 	// Date getters pass the stored object through unchanged, null included.
 	return fechamod;
}
 public  Date getHoramod(){
 	return horamod;
}
 public  int getIdsistema(){
 	return idsistema;
}


}
