/*
 * Keeps a row of values for GenericModel code, with getters and setters and no computation. The
 * six-argument constructor sets idper_fac through idincapacidades. diasincapacidad,
 * tipoincapacidad and descuento stay at 0 or 0.0 until their setters are called. String getters
 * return "" when the field is null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Incapacidades implements GenericModel
{
  private String idper_fac;
  private int idempresa;
  private String tabla;
  private int idtipo;
  private int idnomina_liq;
  private int idincapacidades;
  private int diasincapacidad;
  private int tipoincapacidad;
  private double descuento;
  
  public Incapacidades() {}
  
  /**
   * Only the six identifying values are taken here. An object built this way reports 0 days and a
   * 0.0 descuento until those fields are set.
   */
  public Incapacidades(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idincapacidades)
  {
    this();
    this.idper_fac = idper_fac;
    this.idempresa = idempresa;
    this.tabla = tabla;
    this.idtipo = idtipo;
    this.idnomina_liq = idnomina_liq;
    this.idincapacidades = idincapacidades;
  }


  public String getIdper_fac() {
    if (idper_fac==null) return "";
    return idper_fac;
  }
  
  public int getIdempresa() {
	    return idempresa;
  }
  
  public String getTabla() {
	    if (tabla==null) return "";
	    return tabla;
  }
  
  public int getIdtipo() {
	    return idtipo;
  }

  public int getIdnomina_liq() {
	    return idnomina_liq;
  }
  
  public int getIdincapacidades() {
	    return idincapacidades;
  }
  
  /**
   * The day count is a plain int with no lower bound and no link to descuento; for example, 3 days
   * leaves descuento at whatever was last set.
   */
  public int getDiasincapacidad() {
	    return diasincapacidad;
  }
  
  public int getTipoincapacidad() {
	    return tipoincapacidad;
  }
  
  public double getDescuento() {
	    return descuento;
  }
  
  
 
  
  /** == MÉTODOS DE CARGA (SET) == **/
  public void setIdper_fac(String idper_fac)
  {
    this.idper_fac = idper_fac;
  }
  
  public void setIdempresa(int idempresa) {
    this.idempresa = idempresa;
  }
  
  public void setTabla(String tabla) {
	    this.tabla = tabla;
  }

  public void setIdtipo(int idtipo) {
	    this.idtipo = idtipo;
  }
  
  public void setIdnomina_liq(int idnomina_liq) {
	    this.idnomina_liq = idnomina_liq;
  }

  public void setIdincapacidades(int idincapacidades) {
	    this.idincapacidades = idincapacidades;
  }
  
  public void setDiasincapacidad(int diasincapacidad) {
	    this.diasincapacidad = diasincapacidad;
  }
  
  public void setTipoincapacidad(int tipoincapacidad) {
	    this.tipoincapacidad = tipoincapacidad;
  }
  
  /**
   * Any double is stored as given, including negatives, with no rounding.
   */
  public void setDescuento(double descuento) {
	    this.descuento = descuento;
  }
  
  
 
  
  
  
}
