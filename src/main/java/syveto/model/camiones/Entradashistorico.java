/*
 * Holds one row of the Entradashistorico table as a mutable bean keyed only by identradahistorico.
 * Apart from that key it carries the same fields as Entradas2, including identrada but not
 * idoficina, so a row can be filled field by field from an Entradas2 with matching getter and
 * setter names. Setters store values unchecked, and String getters return "" for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Entradashistorico
 */



public class Entradashistorico implements GenericModel {




    /**
     * The only key field; a primitive long, so it is 0 in any object built with the empty
     * constructor.
     */
    private long identradahistorico;


    /**
     * Plain field here, not part of the key; it holds the value that forms the first key part in
     * Entradas2.
     */
    private long identrada;


    private int noeconomico;


    private int tipounidad;


    private Date fechamod;


    private Date horamod;


    private int idpersonal;


    private int idpatio;


    private int idestatus;


    private String claveautoriza;


    private String idoficinaorigen;


    private int edounidad;


    private String remolque;


    private int esquimico;


    private int liquida;


    private long idviaje;


    private String idoficinaviaje;


    private int pendienteestatus;


    private String idoficinadestino;


    private int tipodestino;


    private int preliquidando;


    private int tipoviaje;


    private Date fechadiaspatio;


    private Date horadiaspatio;


    private int idestatuspizarron;


    private String candado;




/**
* Constructor vacío por default
*/


 public Entradashistorico(){}




/**
* Constructor inicializador por P.K.
* @param identradahistorico long primary key.
*/


 public Entradashistorico( long identradahistorico ){

		this();
		// Sets only the key; identrada and every other field keep their defaults until set, so
		// identrada reads 0.
		this.identradahistorico=identradahistorico;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdentradahistorico( long identradahistorico){
	// Overwrites the key with no check, so reusing an object under a new key keeps all its other
	// field values.
	this.identradahistorico = identradahistorico;
}
 public void setIdentrada( long identrada){
	this.identrada = identrada;
}
 public void setNoeconomico( int noeconomico){
	this.noeconomico = noeconomico;
}
 public void setTipounidad( int tipounidad){
	this.tipounidad = tipounidad;
}
 public void setFechamod( Date fechamod){
	this.fechamod = fechamod;
}
 public void setHoramod( Date horamod){
	this.horamod = horamod;
}
 public void setIdpersonal( int idpersonal){
	this.idpersonal = idpersonal;
}
 public void setIdpatio( int idpatio){
	this.idpatio = idpatio;
}
 public void setIdestatus( int idestatus){
	this.idestatus = idestatus;
}
 public void setClaveautoriza( String claveautoriza){
	this.claveautoriza = claveautoriza;
}
 public void setIdoficinaorigen( String idoficinaorigen){
	this.idoficinaorigen = idoficinaorigen;
}
 public void setEdounidad( int edounidad){
	this.edounidad = edounidad;
}
 public void setRemolque( String remolque){
	this.remolque = remolque;
}
 public void setEsquimico( int esquimico){
	this.esquimico = esquimico;
}
 public void setLiquida( int liquida){
	this.liquida = liquida;
}
 public void setIdviaje( long idviaje){
	this.idviaje = idviaje;
}
 public void setIdoficinaviaje( String idoficinaviaje){
	this.idoficinaviaje = idoficinaviaje;
}
 public void setPendienteestatus( int pendienteestatus){
	this.pendienteestatus = pendienteestatus;
}
 public void setIdoficinadestino( String idoficinadestino){
	this.idoficinadestino = idoficinadestino;
}
 public void setTipodestino( int tipodestino){
	this.tipodestino = tipodestino;
}
 public void setPreliquidando( int preliquidando){
	this.preliquidando = preliquidando;
}
 public void setTipoviaje( int tipoviaje){
	this.tipoviaje = tipoviaje;
}
 public void setFechadiaspatio( Date fechadiaspatio){
	this.fechadiaspatio = fechadiaspatio;
}
 public void setHoradiaspatio( Date horadiaspatio){
	this.horadiaspatio = horadiaspatio;
}
 public void setIdestatuspizarron( int idestatuspizarron){
	this.idestatuspizarron = idestatuspizarron;
}
 public void setCandado( String candado){
	this.candado = candado;
}

/**************************************************************************************
*  Metodos GETTER
**************************************************************************************/
 public  long getIdentradahistorico(){
 	return identradahistorico;
}
 public  long getIdentrada(){
 	return identrada;
}
 public  int getNoeconomico(){
 	return noeconomico;
}
 public  int getTipounidad(){
 	return tipounidad;
}
 public  Date getFechamod(){
 	// Returns the same Date object the field holds, so edits through it affect this row; null if
 	// never set.
 	return fechamod;
}
 public  Date getHoramod(){
 	return horamod;
}
 public  int getIdpersonal(){
 	return idpersonal;
}
 public  int getIdpatio(){
 	return idpatio;
}
 public  int getIdestatus(){
 	return idestatus;
}
 public  String getClaveautoriza(){
    // Null maps to "", matching the Entradas2 getter of the same name, so copied and never-set
    // values look alike.
    if(claveautoriza == null) return "";
 	return claveautoriza;
}
 public  String getIdoficinaorigen(){
    if(idoficinaorigen == null) return "";
 	return idoficinaorigen;
}
 public  int getEdounidad(){
 	return edounidad;
}
 public  String getRemolque(){
    if(remolque == null) return "";
 	return remolque;
}
 public  int getEsquimico(){
 	return esquimico;
}
 public  int getLiquida(){
 	return liquida;
}
 public  long getIdviaje(){
 	return idviaje;
}
 public  String getIdoficinaviaje(){
    if(idoficinaviaje == null) return "";
 	return idoficinaviaje;
}
 public  int getPendienteestatus(){
 	return pendienteestatus;
}
 public  String getIdoficinadestino(){
    if(idoficinadestino == null) return "";
 	return idoficinadestino;
}
 public  int getTipodestino(){
 	return tipodestino;
}
 public  int getPreliquidando(){
 	return preliquidando;
}
 public  int getTipoviaje(){
 	return tipoviaje;
}
 public  Date getFechadiaspatio(){
 	return fechadiaspatio;
}
 public  Date getHoradiaspatio(){
 	return horadiaspatio;
}
 public  int getIdestatuspizarron(){
 	return idestatuspizarron;
}
 public  String getCandado(){
    if(candado == null) return "";
 	// Same null-to-empty rule as the other String getters here.
 	return candado;
}


}
