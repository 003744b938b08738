/*
 * Holds a cla_talon with its serie, office, area, date and time, remision, mercancia, two bultos
 * counts, observaciones, personnel, autorizo, status and carro as independent fields. Nothing here
 * compares or derives fields; each setter stores its argument and each getter returns it. String
 * getters map null to an empty string, numeric getters return 0 when unset, and fecha and hora
 * return null until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_por_entregar implements GenericModel {

   private String cla_talon;

   private String serie;

   private String idoficina;

   private int idarea;

   /**
    * Date and time live in two separate Date fields; setting one never fills the other, so code
    * that needs both must set both.
    */
   private Date fecha;

   private Date hora;

   private String remision;

   private String mercancia;

   /**
    * bultos_doc and bultos_rec are separate ints with no check between them; comparing bultos_doc
    * 5 with bultos_rec 4, for example, is left to the caller.
    */
   private int bultos_doc;

   private int bultos_rec;

   private String observaciones;

   private int idpersonal;

   private int autorizo;

   private int idestatus;

   private String carro;

public Talones_por_entregar()
{
}

/**
 * Only cla_talon is filled; afterward serie and idoficina read as "", idarea and idestatus as 0,
 * and fecha as null.
 */
public Talones_por_entregar(String cla_talon)
{
 this();
   this.cla_talon = cla_talon; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

 public void setSerie(String valor)
 {
    this.serie = valor;
}

 public void setIdoficina(String valor)
 {
    this.idoficina = valor;
}

public void setIdarea(int valor)
{
   this.idarea = valor;
}

public void setFecha(Date valor)
{
   this.fecha = valor;
}

public void setHora(Date valor)
{
   this.hora = valor;
}

 public void setRemision(String valor)
 {
    this.remision = valor;
}

 public void setMercancia(String valor)
 {
    this.mercancia = valor;
}

public void setBultos_doc(int valor)
{
   this.bultos_doc = valor;
}

public void setBultos_rec(int valor)
{
   this.bultos_rec = valor;
}

 public void setObservaciones(String valor)
 {
    this.observaciones = valor;
}

public void setIdpersonal(int valor)
{
   this.idpersonal = valor;
}

public void setAutorizo(int valor)
{
   this.autorizo = valor;
}

public void setIdestatus(int valor)
{
   this.idestatus = valor;
}

 public void setCarro(String valor)
 {
    this.carro = valor;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

  public String getSerie() {
   if ( this.serie == null ) { 
        return ""; 
 } 
   return this.serie;
}

  public String getIdoficina() {
   if ( this.idoficina == null ) { 
        return ""; 
 } 
   return this.idoficina;
}

public int getIdarea()
{
   return this.idarea;
}

public Date getFecha()
{
   return this.fecha;
}

public Date getHora()
{
   return this.hora;
}

  public String getRemision() {
   if ( this.remision == null ) { 
        return ""; 
 } 
   return this.remision;
}

  public String getMercancia() {
   if ( this.mercancia == null ) { 
        return ""; 
 } 
   return this.mercancia;
}

public int getBultos_doc()
{
   return this.bultos_doc;
}

public int getBultos_rec()
{
   return this.bultos_rec;
}

  public String getObservaciones() {
   if ( this.observaciones == null ) { 
        return ""; 
 } 
   return this.observaciones;
}

public int getIdpersonal()
{
   return this.idpersonal;
}

public int getAutorizo()
{
   return this.autorizo;
}

public int getIdestatus()
{
   return this.idestatus;
}

  public String getCarro() {
   if ( this.carro == null ) { 
        return ""; 
 } 
   return this.carro;
}

  }
