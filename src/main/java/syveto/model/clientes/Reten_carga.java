/*
 * Holds one Reten_carga record: an idpeticion with its client and office, field groups ending in
 * trafico, credito and solicita, the estatus_anterior, estatus_peticion and estatus_solicitado
 * values, and fechaMod and horaMod. An object starts empty or with idpeticion, idcliente and
 * idoficina set, and setters fill the rest in any order. No method checks a field or derives one
 * field from another. String getters return "" instead of null, Date getters can return null, and
 * int getters return 0 for fields never set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Reten_carga implements GenericModel{   
   private int idpeticion;
   private int idcliente;
   private String idoficina;
   private int idpersonal_trafico;
   /**
    * estatus_trafico is a plain int with no range check; 0 is its default, so an unset status
    * reads the same as one set to 0.
    */
   private int estatus_trafico;
   private String observaciones_trafico;
   private java.util.Date fecha_trafico;
   private int idpersonal_credito;
   private int estatus_credito;
   private String observaciones_credito;
   private java.util.Date fecha_credito;
   /**
    * The solicita group holds only a person id and a date; estatus_solicitado and
    * observacionessolicita further down are separate fields with their own setters.
    */
   private int idpersonal_solicita;
   private java.util.Date fecha_solicita;
   /**
    * estatus_anterior, estatus_peticion and estatus_solicitado are independent; setting one
    * updates none of the others, so any change between them is left to callers.
    */
   private int estatus_anterior;
   private int estatus_peticion;
   /**
    * fechaMod and horaMod use a capital M, unlike fechamod and horamod in the other classes of
    * this package, so their accessors are getFechaMod and getHoraMod.
    */
   private java.util.Date fechaMod;
   private java.util.Date horaMod;
   private int estatus_solicitado;
   private String observacionessolicita;

   public Reten_carga(){}
   
   /**
    * Sets only the three keys after this() runs the empty constructor; every status is 0 and every
    * observation and Date is null until its setter is called.
    */
   public Reten_carga(
      int idpeticion ,
      int idcliente ,
      String idoficina 

   ){
      this();
      this.idpeticion = idpeticion;
      this.idcliente = idcliente;
      this.idoficina = idoficina;
   }

   public void setIdpeticion(int idpeticion){
      this.idpeticion = idpeticion;
   }

   public void setIdcliente(int idcliente){
      this.idcliente = idcliente;
   }

   public void setIdoficina(String idoficina){
      this.idoficina = idoficina;
   }

   public void setIdpersonal_trafico(int idpersonal_trafico){
      this.idpersonal_trafico = idpersonal_trafico;
   }

   public void setEstatus_trafico(int estatus_trafico){
      this.estatus_trafico = estatus_trafico;
   }

   public void setObservaciones_trafico(String observaciones_trafico){
      this.observaciones_trafico = observaciones_trafico;
   }

   public void setFecha_trafico(java.util.Date fecha_trafico){
      this.fecha_trafico = fecha_trafico;
   }

   public void setIdpersonal_credito(int idpersonal_credito){
      this.idpersonal_credito = idpersonal_credito;
   }

   public void setEstatus_credito(int estatus_credito){
      this.estatus_credito = estatus_credito;
   }

   public void setObservaciones_credito(String observaciones_credito){
      this.observaciones_credito = observaciones_credito;
   }

   public void setFecha_credito(java.util.Date fecha_credito){
      this.fecha_credito = fecha_credito;
   }

   public void setIdpersonal_solicita(int idpersonal_solicita){
      this.idpersonal_solicita = idpersonal_solicita;
   }

   public void setFecha_solicita(java.util.Date fecha_solicita){
      this.fecha_solicita = fecha_solicita;
   }

   public void setEstatus_anterior(int estatus_anterior){
      this.estatus_anterior = estatus_anterior;
   }

   public void setEstatus_peticion(int estatus_peticion){
      this.estatus_peticion = estatus_peticion;
   }

   public void setFechaMod(java.util.Date fechaMod){
      this.fechaMod = fechaMod;
   }

   public void setHoraMod(java.util.Date horaMod){
      this.horaMod = horaMod;
   }

   public void setEstatus_solicitado(int estatus_solicitado){
      this.estatus_solicitado = estatus_solicitado;
   }

   public void setObservacionessolicita(String observacionessolicita){
      this.observacionessolicita = observacionessolicita;
   }


   public int getIdpeticion(){
      return idpeticion;
   }

   public int getIdcliente(){
      return idcliente;
   }

   public String getIdoficina(){
      if ( idoficina == null){
         return "";
      } else {
         return idoficina;
      }
   }

   public int getIdpersonal_trafico(){
      return idpersonal_trafico;
   }

   public int getEstatus_trafico(){
      return estatus_trafico;
   }

   public String getObservaciones_trafico(){
      if ( observaciones_trafico == null){
         return "";
      } else {
         return observaciones_trafico;
      }
   }

   public java.util.Date getFecha_trafico(){
      return fecha_trafico;
   }

   public int getIdpersonal_credito(){
      return idpersonal_credito;
   }

   public int getEstatus_credito(){
      return estatus_credito;
   }

   public String getObservaciones_credito(){
      if ( observaciones_credito == null){
         return "";
      } else {
         return observaciones_credito;
      }
   }

   public java.util.Date getFecha_credito(){
      return fecha_credito;
   }

   public int getIdpersonal_solicita(){
      return idpersonal_solicita;
   }

   public java.util.Date getFecha_solicita(){
      return fecha_solicita;
   }

   public int getEstatus_anterior(){
      return estatus_anterior;
   }

   public int getEstatus_peticion(){
      return estatus_peticion;
   }

   public java.util.Date getFechaMod(){
      return fechaMod;
   }

   public java.util.Date getHoraMod(){
      return horaMod;
   }

   public int getEstatus_solicitado(){
      return estatus_solicitado;
   }

   /**
    * Same null-to-empty rule as the other observation fields; for example, a fresh Reten_carga(1,
    * 2, "X") returns "" here.
    */
   public String getObservacionessolicita(){
      if ( observacionessolicita == null){
         return "";
      } else {
         return observacionessolicita;
      }
   }

}
