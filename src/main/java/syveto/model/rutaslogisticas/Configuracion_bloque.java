/*
 * Holds one fourteen-field record made of start and end pairs kept as ints (dia_inicio_bloque,
 * dia_fin_bloque) and as Dates (the hora_, fecha_ and fecha_hora_ pairs), plus periodo_hrs and
 * identifier fields. Each field has a plain setter and getter with no checks. The fields are
 * independent and nothing derives one from another, so a caller that changes fecha_inicio must
 * update fecha_hora_inicio itself if the two have to agree. Only getId_oficina replaces null, and
 * the Date fields are returned as the stored references.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Configuracion_bloque implements GenericModel {

    public Configuracion_bloque() {
          
    }
   
   /**
    * Runs the empty constructor, then sets only id.
    */
   public Configuracion_bloque(int _id) 
   {
      this();
      this.id = _id;
   }

   public void setId(int id) {
       this.id = id;
   }

   public void setId_oficina(String id_oficina) {
       this.id_oficina = id_oficina;
   }
   
   public void setEstatus(int estatus) {
       this.estatus = estatus;
   } 
   
   
   /**
    * Stored as given, and no check keeps dia_inicio_bloque at or below dia_fin_bloque. A pair such
    * as 6 and 1 is kept exactly as passed, so any ordering rule belongs to the caller.
    */
   public void setDia_inicio_bloque(int dia_inicio_bloque) {
       this.dia_inicio_bloque = dia_inicio_bloque;
   }
   
   public void setDia_fin_bloque(int dia_fin_bloque) {
       this.dia_fin_bloque = dia_fin_bloque;
   }

   public void setHora_inicio_bloque(Date hora_inicio_bloque) {
       this.hora_inicio_bloque = hora_inicio_bloque;
   }

   public void setHora_fin_bloque(Date hora_fin_bloque) {
       this.hora_fin_bloque = hora_fin_bloque;
   }

   /**
    * periodo_hrs is an independent int that is not computed from the hora_ or fecha_hora_ fields,
    * and it stays 0 until set.
    */
   public void setPeriodo_hrs(int periodo_hrs) {
       this.periodo_hrs = periodo_hrs;
   }
   
   public void setFecha_inicio(Date fecha_inicio) {
       this.fecha_inicio = fecha_inicio;
   }
   
   public void setFecha_fin(Date fecha_fin) {
       this.fecha_fin = fecha_fin;
   }
   
   public void setFecha_hora_inicio(Date fecha_hora_inicio) {
       this.fecha_hora_inicio = fecha_hora_inicio;
   }
   
   public void setFecha_hora_fin(Date fecha_hora_fin) {
       this.fecha_hora_fin = fecha_hora_fin;
   }
   
   public void setId_personal(int id_personal) {
       this.id_personal = id_personal;
   }

   public void setFecha_mod(Date fecha_mod) {
       this.fecha_mod = fecha_mod;
   }

   public int getId() {
       return id;
   }

   public String getId_oficina() {
      // A null id_oficina becomes an empty string.
      if (id_oficina == null) { return ""; }
      else { return id_oficina; }
   }

   public int getEstatus() {
       return estatus;
   }
   
   public int getDia_inicio_bloque() {
       return dia_inicio_bloque;
   }
   
   public int getDia_fin_bloque() {
       return dia_fin_bloque;
   }

   public Date getHora_inicio_bloque() {
       return hora_inicio_bloque;
   }

   public Date getHora_fin_bloque() {
       return hora_fin_bloque;
   }

   public int getPeriodo_hrs() {
       return periodo_hrs;
   }
   
   public Date getFecha_inicio() {
       return fecha_inicio;
   }
   
   public Date getFecha_fin() {
       return fecha_fin;
   }
   
   public Date getFecha_hora_inicio() {
       return fecha_hora_inicio;
   }

   public Date getFecha_hora_fin() {
       return fecha_hora_fin;
   }
   
   public int getId_personal() {
       return id_personal;
   }

   public Date getFecha_mod() {
       return fecha_mod;
   }

   private int id;
   private String id_oficina;
   private int estatus;
   private int dia_inicio_bloque;
   private int dia_fin_bloque;
   private Date hora_inicio_bloque;
   private Date hora_fin_bloque;
   private int periodo_hrs;
   private Date fecha_inicio;
   private Date fecha_fin;
   private Date fecha_hora_inicio;
   private Date fecha_hora_fin;
   private int id_personal;
   private Date fecha_mod;
}
