/*
 * Holds the same values as Impuestos, plus idconcepto and a base amount, as a GenericModel with
 * getters and setters only. The seven-argument constructor sets idper_fac through idimpuesto, with
 * idconcepto placed between idnomina_liq and idimpuesto. The remaining numeric fields stay at 0 or
 * 0.0 until their setters run. Text getters return "" for null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Impuestosconceptos implements GenericModel
{
  private String idper_fac;
  private int idempresa;
  private String tabla;
  private int idtipo;
  private int idnomina_liq;
  private int idconcepto;
  private int idimpuesto;
  private int tipoimpuesto;
  private int impuesto;
  private double tasa;
  private double importe;
  private int idtipofactor;
  private double base;
  
  public Impuestosconceptos() {}
  
  /**
   * idconcepto comes sixth, just before idimpuesto. Both are int, so passing them in reversed
   * order compiles and swaps the two stored values.
   */
  public Impuestosconceptos(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idconcepto, int idimpuesto)
  {
    this();
    this.idper_fac = idper_fac;
    this.idempresa = idempresa;
    this.tabla = tabla;
    this.idtipo = idtipo;
    this.idnomina_liq = idnomina_liq;
    this.idconcepto = idconcepto;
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
  
  public int getIdconcepto() {
	    return idconcepto;
}
  
  public int getIdimpuesto() {
	    return idimpuesto;
}
  
  public int getTipoimpuesto() {
	    return tipoimpuesto;
}
  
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
 /**
  * base, tasa and importe are three independent fields. With base 100.0 and tasa 0.16, importe
  * still reads 0.0, and getImporte returns 16.0 only after setImporte(16.0) is called.
  */
 public double getBase() {
	    return base;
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

  public void setIdconcepto(int idconcepto) {
	    this.idconcepto = idconcepto;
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
  
  
 public void setImporte(double importe) {
		  this.importe = importe;
	}
 
 public void setIdtipofactor(int idtipofactor) {
	    this.idtipofactor = idtipofactor;
}
 /**
  * Accepts any double, including negatives and NaN, and stores it without rounding.
  */
 public void setBase(double base) {
	    this.base = base;
	}
  
  
  
}
