/*
 * Holds one decomiso record as plain fields, written through setters and read back through
 * getters, with no logic tying one field to another. String getters turn an unset (null) field
 * into an empty string, so callers can compare or concatenate without null checks. Int fields read
 * as 0 and the Date field reads as null until set. The one-argument constructor fills only
 * iddecomiso; every other field needs its own setter call before it carries a value.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_decomisados implements GenericModel {

   private int iddecomiso;

   private String cla_talon;

   private String unidad;

   private String remitente;

   private String destinatario;

   private String contiene;

   /**
    * bultos is held as a String, not a number, so any text passes through unparsed and a caller
    * needing a count must parse it.
    */
   private String bultos;

   private String oficinorigen;

   private String ciudaddestino;

   private String esMP;

   private String condicionpago;

   private int idpersonal;

   private int idmotivo_decomiso;

   private int tipo_decomiso;

   private String origendecomiso;

   private String observaciones;

   /**
    * fechahora_decomiso is the only object field here whose getter has no null fallback, so
    * readers must check for null themselves.
    */
   private Date fechahora_decomiso;

   private int estatus;

   private String oficinadecomiso;

public Talones_decomisados()
{
}

/**
 * Chains to the empty constructor first, then stores the key; all other fields keep Java defaults:
 * null for the Strings and the Date, 0 for the ints.
 */
public Talones_decomisados(int iddecomiso)
{
 this();
   this.iddecomiso = iddecomiso; 
 }

public void setIddecomiso(int valor)
{
   this.iddecomiso = valor;
}

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

 public void setUnidad(String valor)
 {
    this.unidad = valor;
}

 public void setRemitente(String valor)
 {
    this.remitente = valor;
}

 public void setDestinatario(String valor)
 {
    this.destinatario = valor;
}

 public void setContiene(String valor)
 {
    this.contiene = valor;
}

 public void setBultos(String valor)
 {
    this.bultos = valor;
}

 public void setOficinorigen(String valor)
 {
    this.oficinorigen = valor;
}

 public void setCiudaddestino(String valor)
 {
    this.ciudaddestino = valor;
}

 public void setEsMP(String valor)
 {
    this.esMP = valor;
}

 public void setCondicionpago(String valor)
 {
    this.condicionpago = valor;
}

public void setIdpersonal(int valor)
{
   this.idpersonal = valor;
}

public void setIdmotivo_decomiso(int valor)
{
   this.idmotivo_decomiso = valor;
}

public void setTipo_decomiso(int valor)
{
   this.tipo_decomiso = valor;
}

 public void setOrigendecomiso(String valor)
 {
    this.origendecomiso = valor;
}

 public void setObservaciones(String valor)
 {
    this.observaciones = valor;
}

public void setFechahora_decomiso(Date valor)
{
   this.fechahora_decomiso = valor;
}

public void setEstatus(int valor)
{
   this.estatus = valor;
}

 public void setOficinadecomiso(String valor)
 {
    this.oficinadecomiso = valor;
}

public int getIddecomiso()
{
   return this.iddecomiso;
}

  public String getCla_talon() {
   // The null check gives callers "" instead of null: after new Talones_decomisados(5),
   // getCla_talon() returns "" while getIddecomiso() returns 5.
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

  public String getUnidad() {
   if ( this.unidad == null ) { 
        return ""; 
 } 
   return this.unidad;
}

  public String getRemitente() {
   if ( this.remitente == null ) { 
        return ""; 
 } 
   return this.remitente;
}

  public String getDestinatario() {
   if ( this.destinatario == null ) { 
        return ""; 
 } 
   return this.destinatario;
}

  public String getContiene() {
   if ( this.contiene == null ) { 
        return ""; 
 } 
   return this.contiene;
}

  public String getBultos() {
   if ( this.bultos == null ) { 
        return ""; 
 } 
   return this.bultos;
}

  public String getOficinorigen() {
   if ( this.oficinorigen == null ) { 
        return ""; 
 } 
   return this.oficinorigen;
}

  public String getCiudaddestino() {
   if ( this.ciudaddestino == null ) { 
        return ""; 
 } 
   return this.ciudaddestino;
}

  public String getEsMP() {
   if ( this.esMP == null ) { 
        return ""; 
 } 
   return this.esMP;
}

  public String getCondicionpago() {
   if ( this.condicionpago == null ) { 
        return ""; 
 } 
   return this.condicionpago;
}

public int getIdpersonal()
{
   return this.idpersonal;
}

public int getIdmotivo_decomiso()
{
   return this.idmotivo_decomiso;
}

public int getTipo_decomiso()
{
   return this.tipo_decomiso;
}

  public String getOrigendecomiso() {
   if ( this.origendecomiso == null ) { 
        return ""; 
 } 
   return this.origendecomiso;
}

  public String getObservaciones() {
   if ( this.observaciones == null ) { 
        return ""; 
 } 
   return this.observaciones;
}

/**
 * Returns the stored Date reference itself, so changes made through the returned object show up in
 * this record.
 */
public Date getFechahora_decomiso()
{
   return this.fechahora_decomiso;
}

public int getEstatus()
{
   return this.estatus;
}

  public String getOficinadecomiso() {
   if ( this.oficinadecomiso == null ) { 
        return ""; 
 } 
   return this.oficinadecomiso;
}

  }
