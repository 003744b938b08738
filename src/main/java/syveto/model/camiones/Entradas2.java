/*
 * Holds one row of the Entradas 2 table as a mutable bean: private fields, one plain setter and
 * one plain getter per field, and no other behaviour. Values come in through the two-part key
 * constructor or the setters and go out through the getters, with no validation or cross-checks
 * between fields. String getters turn a null field into an empty string, while number and Date
 * getters return exactly what is stored. Entradashistorico in this package carries the same
 * non-key fields under its own key.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos de la tabla Entradas 2
 */



public class Entradas2 implements GenericModel {




    /**
     * First part of the two-part key taken by the constructor; as a primitive long it reads 0
     * until set, so a 0 cannot tell an unset entry from one whose key really is 0.
     */
    private long identrada;


    /**
     * Second key part; it may stay null, which getIdoficina reports as an empty string.
     */
    private String idoficina;


    private int noeconomico;


    private int tipounidad;



    /**
     * fechamod and horamod are two separate Date objects and nothing here keeps them in step, so a
     * caller that updates one must set the other itself.
     */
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



    /**
     * Same pairing as fechamod and horamod: two independent Date fields, each null until its
     * setter is called.
     */
    private Date fechadiaspatio;


    private Date horadiaspatio;


    private int idestatuspizarron;


    private String candado;




/**
* Constructor vacío por default
*/


 public Entradas2(){}




/**
* Constructor inicializador por P.K.
* @param identrada long primary key.
* @param idoficina String primary key.
*/


 public Entradas2( long identrada, String idoficina ){

		// The empty constructor sets nothing, so every field other than the two keys keeps its
		// Java default: 0 for numbers and null for String and Date.
		this();
		this.identrada=identrada;
		this.idoficina=idoficina;


 }

/**************************************************************************************
*  Metodos SETTER
**************************************************************************************/
 public void setIdentrada( long identrada){
	// Setters store the argument exactly as given, null included, with no range or format check; a
	// negative noeconomico, for example, is kept as is.
	this.identrada = identrada;
}
 public void setIdoficina( String idoficina){
	this.idoficina = idoficina;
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
 public  long getIdentrada(){
 	return identrada;
}
 public  String getIdoficina(){
    // A null value comes back as "", so this and the other String getters never return null, but a
    // caller cannot tell a never-set field from one set to "".
    if(idoficina == null) return "";
 	return idoficina;
}
 public  int getNoeconomico(){
 	return noeconomico;
}
 public  int getTipounidad(){
 	return tipounidad;
}
 public  Date getFechamod(){
 	// Returns the stored Date object itself, so changing it through the returned reference also
 	// changes this entry; null when never set.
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
    // Same null-to-empty rule as the other String getters: new Entradas2().getCandado() gives "".
    if(candado == null) return "";
 	return candado;
}


}
