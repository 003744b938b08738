/*
 * Carries one set of numeric and text values for GenericModel code, with no behaviour of its own.
 * The six-argument constructor fills the first six fields in the order they are declared.
 * tipoimpuesto, impuesto, tasa, importe and idtipofactor stay at 0 or 0.0 until their setters run.
 * String getters return "" for null, and no setter checks ranges.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Impuestos implements GenericModel
{
  private String idper_fac;
  private int idempresa;
  private String tabla;
  private int idtipo;
  private int idnomina_liq;
  private int idimpuesto;
  private int tipoimpuesto;
  private int impuesto;
  private double tasa;
  private double importe;
  private int idtipofactor;
  
  public Impuestos() {}
  
  /**
   * Parameters follow field order. Because idtipo, idnomina_liq and idimpuesto are all int, two of
   * them passed in swapped positions still compile and are stored in the wrong fields.
   */
  public Impuestos(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idimpuesto)
  {
    this();
    this.idper_fac = idper_fac;
    this.idempresa = idempresa;
    this.tabla = tabla;
    this.idtipo = idtipo;
    this.idnomina_liq = idnomina_liq;
    this.idimpuesto = idimpuesto;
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
  
  public int getIdimpuesto() {
	    return idimpuesto;
}
  
  public int getTipoimpuesto() {
	    return tipoimpuesto;
}
  
  /**
   * Here impuesto is an int, unlike the String field of the same name in Impuesto_sat, so a value
   * read from one class cannot be handed straight to the other's setter.
   */
  public int getImpuesto() {
	    return impuesto;
}
  
  public double getTasa() {
	    return tasa;
}
  
  
 public double getImporte() {
	    return importe;
}
 
 public int getIdtipofactor() {
	    return idtipofactor;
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

  public void setIdimpuesto(int idimpuesto) {
	    this.idimpuesto = idimpuesto;
}
  
  public void setTipoimpuesto(int tipoimpuesto) {
	    this.tipoimpuesto = tipoimpuesto;
}
  
  public void setImpuesto(int impuesto) {
	    this.impuesto = impuesto;
}
  
  public void setTasa(double tasa) {
	    this.tasa = tasa;
}
  
  /**
   * Stored as given and not derived from tasa: after setTasa(0.16), getImporte still returns 0.0
   * until this setter is called.
   */
  public void setImporte(double importe) {
		  this.importe = importe;
	}
 
 public void setIdtipofactor(int idtipofactor) {
	    this.idtipofactor = idtipofactor;
}
  
  
  
}
