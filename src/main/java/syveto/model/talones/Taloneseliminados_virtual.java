/*
 * Holds a record for a cla_talon with a document date and office, destino and ocurre codes, two
 * freight amounts, an authorizer, observaciones, a guide number and type, unit data, a guide
 * office, and who changed it and when. Each field is written by its setter and read back
 * unchanged, except that String getters map null to an empty string. The three-argument
 * constructor is the only constructor in these classes that takes Date values, pairing the key
 * with the modification date and time.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Taloneseliminados_virtual implements GenericModel {

   private String cla_talon;

   private Date fechadoc;

   private String idoficinadoc;

   private int destino;

   private int ocurre;

   /**
    * suma_flete and fleteajustado are independent doubles; setting one never changes the other, so
    * a gap such as 1200.0 against 950.0 shows only by reading both.
    */
   private double suma_flete;

   private double fleteajustado;

   private int idautorizo;

   private String observaciones;

   private String no_guia;

   private int tipoguia;

   /**
    * unidad is an int here, while the unidad fields in Talones_decomisados and
    * Talonesajustependiente are Strings, so values moved between them need conversion.
    */
   private int unidad;

   private int idtipounidad;

   private String oficinaguia;

   private int idpersonal;

   private Date fechamod;

   private Date horamod;

public Taloneseliminados_virtual()
{
}

/**
 * Chains to the empty constructor, then stores the key and both Date references as given; fechadoc
 * stays null and every number stays 0.
 */
public Taloneseliminados_virtual(String cla_talon,
                                 Date fechamod,
                                 Date horamod)
{
 this();
   this.cla_talon = cla_talon; 
   this.fechamod = fechamod; 
   this.horamod = horamod; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

public void setFechadoc(Date valor)
{
   this.fechadoc = valor;
}

 public void setIdoficinadoc(String valor)
 {
    this.idoficinadoc = valor;
}

public void setDestino(int valor)
{
   this.destino = valor;
}

public void setOcurre(int valor)
{
   this.ocurre = valor;
}

public void setSuma_flete(double valor)
{
   this.suma_flete = valor;
}

public void setFleteajustado(double valor)
{
   this.fleteajustado = valor;
}

public void setIdautorizo(int valor)
{
   this.idautorizo = valor;
}

 public void setObservaciones(String valor)
 {
    this.observaciones = valor;
}

 public void setNo_guia(String valor)
 {
    this.no_guia = valor;
}

public void setTipoguia(int valor)
{
   this.tipoguia = valor;
}

public void setUnidad(int valor)
{
   this.unidad = valor;
}

public void setIdtipounidad(int valor)
{
   this.idtipounidad = valor;
}

 public void setOficinaguia(String valor)
 {
    this.oficinaguia = valor;
}

public void setIdpersonal(int valor)
{
   this.idpersonal = valor;
}

public void setFechamod(Date valor)
{
   this.fechamod = valor;
}

public void setHoramod(Date valor)
{
   this.horamod = valor;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

public Date getFechadoc()
{
   return this.fechadoc;
}

  public String getIdoficinadoc() {
   if ( this.idoficinadoc == null ) { 
        return ""; 
 } 
   return this.idoficinadoc;
}

public int getDestino()
{
   return this.destino;
}

public int getOcurre()
{
   return this.ocurre;
}

public double getSuma_flete()
{
   return this.suma_flete;
}

public double getFleteajustado()
{
   return this.fleteajustado;
}

public int getIdautorizo()
{
   return this.idautorizo;
}

  public String getObservaciones() {
   if ( this.observaciones == null ) { 
        return ""; 
 } 
   return this.observaciones;
}

  public String getNo_guia() {
   if ( this.no_guia == null ) { 
        return ""; 
 } 
   return this.no_guia;
}

public int getTipoguia()
{
   return this.tipoguia;
}

public int getUnidad()
{
   return this.unidad;
}

public int getIdtipounidad()
{
   return this.idtipounidad;
}

  public String getOficinaguia() {
   if ( this.oficinaguia == null ) { 
        return ""; 
 } 
   return this.oficinaguia;
}

public int getIdpersonal()
{
   return this.idpersonal;
}

public Date getFechamod()
{
   return this.fechamod;
}

public Date getHoramod()
{
   return this.horamod;
}

  }
