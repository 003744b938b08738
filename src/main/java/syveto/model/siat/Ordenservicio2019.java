/*
 * Keeps one wide record of 31 values behind one setter and one getter each, and implements
 * GenericModel. Setters store their argument with no checks or conversion, and the getters do no
 * computing: 17 ints and 4 doubles return what was set or 0 and 0.0, 4 Date getters return the
 * stored reference or null, and the 6 String getters return "" when their field is null. Values
 * stay independent, so setting one never changes another.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Ordenservicio2019 implements GenericModel {
	private int idordenservicio;
	 private String folio;
	 private int tipoorden;
	 private int unidad;
	 private int idtipounidad;
	 private int idoperador;
	 private String numeroserie;
	 private int modelo;
	 private double kilometraje;
	 private int dias;
	 private int clave_socio;
	 private int idpersonal;
	 private int idautorizo;
	 /**
	  * fecha and hora are separate Date fields, each set and read on its own; nothing here
	  * combines them or checks that they agree.
	  */
	 private java.util.Date fecha;
	 private java.util.Date hora;
	 private int estatus;
	 /**
	  * fechafin and horafin are likewise separate and are not compared with fecha or hora, so an
	  * end earlier than the start is stored as given.
	  */
	 private java.util.Date fechafin;
	 private java.util.Date horafin;
	 private String observaciones;
	 /**
	  * costomo, costoma and ivama are independent doubles; the class derives no sum or tax from
	  * them, so any total is left to the calling code.
	  */
	 private double costomo;
	 private double costoma;
	 private double ivama;
	 private int facturada;
	 /**
	  * folioorden is a String separate from folio; setting one leaves the other unchanged.
	  */
	 private String folioorden;
	 private int accidentado;
	 private String cargoa;
	 /**
	  * idoficina is a String, unlike the int id fields, so its getter returns "" rather than 0
	  * when unset.
	  */
	 private String idoficina;
	 private int idtaller;
	 private int aplicaservextra;
	 private int idremolqueactual;
	 private int idtractoactual;
	 public Ordenservicio2019(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idordenservicio: new Ordenservicio2019(15)
          * reads back idordenservicio 15, folio "", kilometraje 0.0, estatus 0 and fecha null.
          */
         public Ordenservicio2019(int idordenservicio){
         this();
         this.idordenservicio=idordenservicio;
         }
 
         public void setIdordenservicio(int value){
         this.idordenservicio=value;
         }
         
         
         public void setFolio(String value){
         this.folio=value;
         }
         
         
         public void setTipoorden(int value){
         this.tipoorden=value;
         }
         
         
         public void setUnidad(int value){
         this.unidad=value;
         }
         
         
         public void setIdtipounidad(int value){
         this.idtipounidad=value;
         }
         
         
         public void setIdoperador(int value){
         this.idoperador=value;
         }
         
         
         public void setNumeroserie(String value){
         this.numeroserie=value;
         }
         
         
         /**
          * modelo is held as an int here, so any whole number is accepted and it reads 0 until
          * set.
          */
         public void setModelo(int value){
         this.modelo=value;
         }
         
         
         /**
          * Takes any double, including a negative one or NaN, and stores it unchanged.
          */
         public void setKilometraje(double value){
         this.kilometraje=value;
         }
         
         
         public void setDias(int value){
         this.dias=value;
         }
         
         
         public void setClave_socio(int value){
         this.clave_socio=value;
         }
         
         
         public void setIdpersonal(int value){
         this.idpersonal=value;
         }
         
         
         public void setIdautorizo(int value){
         this.idautorizo=value;
         }
         
         
         /**
          * Keeps the passed Date reference itself, so later changes to that object by the caller
          * show up in this record.
          */
         public void setFecha(java.util.Date value){
         this.fecha=value;
         }
         
         
         public void setHora(java.util.Date value){
         this.hora=value;
         }
         
         
         public void setEstatus(int value){
         this.estatus=value;
         }
         
         
         public void setFechafin(java.util.Date value){
         this.fechafin=value;
         }
         
         
         public void setHorafin(java.util.Date value){
         this.horafin=value;
         }
         
         
         public void setObservaciones(String value){
         this.observaciones=value;
         }
         
         
         public void setCostomo(double value){
         this.costomo=value;
         }
         
         
         public void setCostoma(double value){
         this.costoma=value;
         }
         
         
         public void setIvama(double value){
         this.ivama=value;
         }
         
         
         public void setFacturada(int value){
         this.facturada=value;
         }
         
         
         public void setFolioorden(String value){
         this.folioorden=value;
         }
         
         
         public void setAccidentado(int value){
         this.accidentado=value;
         }
         
         
         public void setCargoa(String value){
         this.cargoa=value;
         }
         
         
         public void setIdoficina(String value){
         this.idoficina=value;
         }
         
         
         public void setIdtaller(int value){
         this.idtaller=value;
         }
         
         
         public void setAplicaservextra(int value){
         this.aplicaservextra=value;
         }
         
         
         public void setIdremolqueactual(int value){
         this.idremolqueactual=value;
         }
         
         
         public void setIdtractoactual(int value){
         this.idtractoactual=value;
         }
         
         
 
	 public int getIdordenservicio(){
	   return idordenservicio;
	 }
         
	 /**
	  * Returns "" while folio is null, so an unset folio and an empty one read the same.
	  */
	 public String getFolio(){
	   if(folio==null) return "";
           return folio;
	 }
         
	 public int getTipoorden(){
	   return tipoorden;
	 }
         
	 public int getUnidad(){
	   return unidad;
	 }
         
	 public int getIdtipounidad(){
	   return idtipounidad;
	 }
         
	 public int getIdoperador(){
	   return idoperador;
	 }
         
	 public String getNumeroserie(){
	   if(numeroserie==null) return "";
           return numeroserie;
	 }
         
	 public int getModelo(){
	   return modelo;
	 }
         
	 public double getKilometraje(){
	   return kilometraje;
	 }
         
	 public int getDias(){
	   return dias;
	 }
         
	 public int getClave_socio(){
	   return clave_socio;
	 }
         
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
	 public int getIdautorizo(){
	   return idautorizo;
	 }
         
	 /**
	  * Returns the stored Date, not a copy, and null if setFecha was never called or was given
	  * null.
	  */
	 public java.util.Date getFecha(){
	   return fecha;
	 }
         
	 public java.util.Date getHora(){
	   return hora;
	 }
         
	 public int getEstatus(){
	   return estatus;
	 }
         
	 public java.util.Date getFechafin(){
	   return fechafin;
	 }
         
	 public java.util.Date getHorafin(){
	   return horafin;
	 }
         
	 public String getObservaciones(){
	   if(observaciones==null) return "";
           return observaciones;
	 }
         
	 public double getCostomo(){
	   return costomo;
	 }
         
	 public double getCostoma(){
	   return costoma;
	 }
         
	 /**
	  * Returns ivama exactly as set; it is not recomputed from costoma.
	  */
	 public double getIvama(){
	   return ivama;
	 }
         
	 public int getFacturada(){
	   return facturada;
	 }
         
	 public String getFolioorden(){
	   if(folioorden==null) return "";
           return folioorden;
	 }
         
	 public int getAccidentado(){
	   return accidentado;
	 }
         
	 public String getCargoa(){
	   if(cargoa==null) return "";
           return cargoa;
	 }
         
	 /**
	  * Yields "" for a null idoficina, where the int getters around it would yield 0 for an unset
	  * field.
	  */
	 public String getIdoficina(){
	   if(idoficina==null) return "";
           return idoficina;
	 }
         
	 public int getIdtaller(){
	   return idtaller;
	 }
         
	 public int getAplicaservextra(){
	   return aplicaservextra;
	 }
         
	 public int getIdremolqueactual(){
	   return idremolqueactual;
	 }
         
	 /**
	  * Like idremolqueactual, idtractoactual is a bare int read back as set, 0 by default.
	  */
	 public int getIdtractoactual(){
	   return idtractoactual;
	 }
         
         
}
