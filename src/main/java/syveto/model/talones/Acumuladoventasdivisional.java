/*
 * Flat mutable record of amounts, codes, counts and flags, filled entirely through setters since
 * only the implicit no-argument constructor exists. Compared with the Acumuladoventas record in
 * this package it has no date, time, gps, viajes or idpersonal fields, but adds cdp, ferry, cita,
 * subtotal and int fields such as tipocarga, ocurre, simplex and totaltalones. Nothing here
 * computes or checks subtotal, iva, retencion or total.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Acumuladoventasdivisional implements GenericModel {

/**
 * rfc, nombre, mes, anio and idoficina are strings whose getters turn null into "", so an unset
 * one reads as empty, never null.
 */
private String rfc;
private String nombre;
private String mes;
private String anio;
private String idoficina;
/**
 * moneda is an int code with no range check, and the amounts are never converted when it changes.
 */
private int moneda;
private double flete;
private double seguro;
private double capufe;
private double recoleccion;
private double entrega;
private double maniobras;
private double cdp;//carga descarga y pernocta;
private double ferry;
private double cita;
private double descuento;
private double otros;
/**
 * subtotal is stored independently of the charges above and of total; changing one charge leaves
 * subtotal and total stale until the caller sets them too.
 */
private double subtotal;
private double iva;
private double retencion;
private double otraslineas;
private double total;
private int cdorigen;
private int cddestino;
private int tipopago;
private int tipocarga;
/**
 * ocurre, simplex and serviciointerno are plain ints with no range check, so any integer is
 * accepted, not only 0 and 1.
 */
private int ocurre;
private int simplex;
/**
 * totaltalones is an int that starts at 0 and is only changed by its setter; nothing in this class
 * increments it.
 */
private int totaltalones;
/**
 * idclasificaciondoc and serviciointerno default to 0, which getters cannot distinguish from an
 * explicitly stored zero.
 */
private int idclasificaciondoc;
private int serviciointerno;

public  void setRfc(String p_rfc){this.rfc = p_rfc; }

public  void setNombre(String p_nombre){this.nombre = p_nombre; }

public  void setMes(String p_mes){this.mes = p_mes; }

public  void setAnio(String p_anio){this.anio = p_anio; }

public  void setIdoficina(String p_idoficina){this.idoficina = p_idoficina; }

public  void setMoneda(int p_moneda){this.moneda = p_moneda; }

public  void setFlete(double p_flete){this.flete = p_flete; }

public  void setSeguro(double p_seguro){this.seguro = p_seguro; }

public  void setCapufe(double p_capufe){this.capufe = p_capufe; }

public  void setRecoleccion(double p_recoleccion){this.recoleccion = p_recoleccion; }

public  void setEntrega(double p_entrega){this.entrega = p_entrega; }

public  void setManiobras(double p_maniobras){this.maniobras = p_maniobras; }

/**
 * Setters store values as given; a negative amount or a NaN passes through unchanged.
 */
public  void setCdp(double p_cdp){this.cdp = p_cdp; }

public  void setFerry(double p_ferry){this.ferry = p_ferry; }

public  void setCita(double p_cita){this.cita = p_cita; }

public  void setDescuento(double p_descuento){this.descuento = p_descuento; }

public  void setOtros(double p_otros){this.otros = p_otros; }

public  void setSubtotal(double p_subtotal){this.subtotal = p_subtotal; }

public  void setIva(double p_iva){this.iva = p_iva; }

public  void setRetencion(double p_retencion){this.retencion = p_retencion; }

public  void setOtraslineas(double p_otraslineas){this.otraslineas = p_otraslineas; }

public  void setTotal(double p_total){this.total = p_total; }

public  void setCdorigen(int p_cdorigen){this.cdorigen = p_cdorigen; }

public  void setCddestino(int p_cddestino){this.cddestino = p_cddestino; }

public  void setTipopago(int p_tipopago){this.tipopago = p_tipopago; }

public  void setTipocarga(int p_tipocarga){this.tipocarga = p_tipocarga; }

public  void setOcurre(int p_ocurre){this.ocurre = p_ocurre; }

public  void setSimplex(int p_simplex){this.simplex = p_simplex; }

public  void setTotaltalones(int p_totaltalones){this.totaltalones = p_totaltalones; }

public  void setIdclasificaciondoc(int p_idclasificaciondoc){this.idclasificaciondoc = p_idclasificaciondoc; }

public  void setServiciointerno(int p_serviciointerno){this.serviciointerno = p_serviciointerno; }

public String getRfc(){
if (rfc == null) return "";
return rfc; }

public String getNombre(){
if (nombre == null) return "";
return nombre; }

public String getMes(){
if (mes == null) return "";
return mes; }

public String getAnio(){
if (anio == null) return "";
return anio; }

public String getIdoficina(){
if (idoficina == null) return "";
return idoficina; }

public int getMoneda(){return moneda; }

public double getFlete(){return flete; }

public double getSeguro(){return seguro; }

public double getCapufe(){return capufe; }

public double getRecoleccion(){return recoleccion; }

public double getEntrega(){return entrega; }

public double getManiobras(){return maniobras; }

public double getCdp(){return cdp; }

public double getFerry(){return ferry; }

public double getCita(){return cita; }

public double getDescuento(){return descuento; }

public double getOtros(){return otros; }

public double getSubtotal(){return subtotal; }

public double getIva(){return iva; }

public double getRetencion(){return retencion; }

public double getOtraslineas(){return otraslineas; }

/**
 * getTotal returns whatever was last set, not a sum of the charge getters.
 */
public double getTotal(){return total; }

public int getCdorigen(){return cdorigen; }

public int getCddestino(){return cddestino; }

public int getTipopago(){return tipopago; }

public int getTipocarga(){return tipocarga; }

public int getOcurre(){return ocurre; }

public int getSimplex(){return simplex; }

public int getTotaltalones(){return totaltalones; }

public int getIdclasificaciondoc(){return idclasificaciondoc; }

public int getServiciointerno(){return serviciointerno; }

}
