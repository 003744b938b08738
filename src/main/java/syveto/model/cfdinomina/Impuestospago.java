/*
 * Stores the same values as Impuestos, plus an idcomplementopago field, as a GenericModel holding
 * data only. The seven-argument constructor fills idper_fac through idimpuesto, with
 * idcomplementopago just before idimpuesto. tipoimpuesto, impuesto, tasa, importe and idtipofactor
 * keep their zero defaults until set. String getters return "" for null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Impuestospago implements GenericModel
{
  private String idper_fac;
  private int idempresa;
  private String tabla;
  private int idtipo;
  private int idnomina_liq;
  private int idcomplementopago;
  private int idimpuesto;
  private int tipoimpuesto;
  private int impuesto;
  private double tasa;
  private double importe;
  private int idtipofactor;
  
  public Impuestospago() {}
  
  /**
   * The last three arguments are all int (idnomina_liq, idcomplementopago, idimpuesto), so a
   * mix-up in their order compiles and stores each value in the wrong field.
   */
  public Impuestospago(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idcomplementopago, int idimpuesto)
  {
    this();
    this.idper_fac = idper_fac;
    this.idempresa = idempresa;
    this.tabla = tabla;
    this.idtipo = idtipo;
    this.idnomina_liq = idnomina_liq;
    this.idcomplementopago = idcomplementopago;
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
  
  public int getIdcomplementopago() {
	    return idcomplementopago;
}
  
  public int getIdimpuesto() {
	    return idimpuesto;
  }
  
  public int getTipoimpuesto() {
	    return tipoimpuesto;
  }
  
  /**
   * Returns an int set only through setImpuesto; the constructor leaves it at 0, and it has no
   * link to idimpuesto.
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

  public void setIdcomplementopago(int idcomplementopago) {
	    this.idcomplementopago = idcomplementopago;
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
  * Stores the amount unchanged; it is neither checked against nor computed from tasa, so tasa 0.16
  * with importe 0.0 is a state this object accepts.
  */
 public void setImporte(double importe) {
	 this.importe = importe;
	    
	}
 public void setIdtipofactor(int idtipofactor) {
	    this.idtipofactor = idtipofactor;
}
  
  
  
}
