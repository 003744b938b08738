/*
 * Holds one charge record as mutable fields, each with a plain setter and getter and no logic
 * linking them. A caller fills it through the two-argument constructor or the setters, then reads
 * values back unchanged. The exception is the four String getters, which return an empty string in
 * place of null. Nothing is computed or checked: the total and the separate charge amounts are set
 * independently, so keeping them consistent is up to the caller. Implementing GenericModel lets
 * instances be passed wherever that type is expected.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

public class Cargoreclamaciones
  implements GenericModel
{
  /**
   * Set by the second constructor; stays 0 when the empty constructor is used and setIdreclamacion
   * is never called.
   */
  private int idreclamacion;
  private String idfolio;
  private int unidadsuc;
  private int idoperadorsuc;
  private String idoficinasuc;
  private int idmotivosuc;
  /**
   * Amounts are double, so sums of them carry binary rounding; for example, 0.1 plus 0.2 gives
   * 0.30000000000000004, not 0.3.
   */
  private double cargosuc;
  private int unidadcorp;
  /**
   * Each field ending in 2 is a separate slot from its unsuffixed pair; setting one never touches
   * the other.
   */
  private int unidadcorp2;
  private int idoperadorcorp;
  private int idoperadorcorp2;
  private String idoficinacorp;
  private String idoficinacorp2;
  private int idmotivocorp;
  private double cargoaoperadorcorp;
  private double cargoaoperadorcorp2;
  private double cargoaoficinacorp;
  private double cargoaoficinacorp2;
  private double cargoaseguromerccorp;
  /**
   * Stored as set, not derived from the other corp amounts. After setCargoaoperadorcorp(100.0) and
   * setCargoaoficinacorp(50.0), this still reads 0.0 until setCargototalcorp is called.
   */
  private double cargototalcorp;
  /**
   * Plain ints with no range check; any value passed to their setters is kept.
   */
  private int agregaop;
  private int agregasuc;
  private int cargodpto;
  private int cargodpto2;
  
  public Cargoreclamaciones() {}
  
  public Cargoreclamaciones(int idreclamacion, String idfolio)
  {
    // The empty constructor sets nothing, so every field other than the two arguments keeps its
    // Java default of 0, 0.0 or null.
    this();
    this.idreclamacion = idreclamacion;
    this.idfolio = idfolio;
  }
  
  /**
   * Each setter stores its argument exactly as given, including null for String fields and
   * negative or zero numbers.
   */
  public void setIdreclamacion(int idreclamacion)
  {
    this.idreclamacion = idreclamacion;
  }
  
  public void setIdfolio(String idfolio)
  {
    this.idfolio = idfolio;
  }
  
  public void setUnidadsuc(int unidadsuc)
  {
    this.unidadsuc = unidadsuc;
  }
  
  public void setIdoperadorsuc(int idoperadorsuc)
  {
    this.idoperadorsuc = idoperadorsuc;
  }
  
  public void setIdoficinasuc(String idoficinasuc)
  {
    this.idoficinasuc = idoficinasuc;
  }
  
  public void setIdmotivosuc(int idmotivosuc)
  {
    this.idmotivosuc = idmotivosuc;
  }
  
  public void setCargosuc(double cargosuc)
  {
    this.cargosuc = cargosuc;
  }
  
  public void setUnidadcorp(int unidadcorp)
  {
    this.unidadcorp = unidadcorp;
  }
  
  public void setUnidadcorp2(int unidadcorp2)
  {
    this.unidadcorp2 = unidadcorp2;
  }
  
  public void setIdoperadorcorp(int idoperadorcorp)
  {
    this.idoperadorcorp = idoperadorcorp;
  }
  
  public void setIdoperadorcorp2(int idoperadorcorp2)
  {
    this.idoperadorcorp2 = idoperadorcorp2;
  }
  
  public void setIdoficinacorp(String idoficinacorp)
  {
    this.idoficinacorp = idoficinacorp;
  }
  
  public void setIdoficinacorp2(String idoficinacorp2)
  {
    this.idoficinacorp2 = idoficinacorp2;
  }
  
  public void setIdmotivocorp(int idmotivocorp)
  {
    this.idmotivocorp = idmotivocorp;
  }
  
  public void setCargoaoperadorcorp(double cargoaoperadorcorp)
  {
    this.cargoaoperadorcorp = cargoaoperadorcorp;
  }
  
  public void setCargoaoperadorcorp2(double cargoaoperadorcorp2)
  {
    this.cargoaoperadorcorp2 = cargoaoperadorcorp2;
  }
  
  public void setCargoaoficinacorp(double cargoaoficinacorp)
  {
    this.cargoaoficinacorp = cargoaoficinacorp;
  }
  
  public void setCargoaoficinacorp2(double cargoaoficinacorp2)
  {
    this.cargoaoficinacorp2 = cargoaoficinacorp2;
  }
  
  public void setCargoaseguromerccorp(double cargoaseguromerccorp)
  {
    this.cargoaseguromerccorp = cargoaseguromerccorp;
  }
  
  public void setCargototalcorp(double cargototalcorp)
  {
    this.cargototalcorp = cargototalcorp;
  }
  
  public void setAgregaop(int agregaop)
  {
    this.agregaop = agregaop;
  }
  
  public void setAgregasuc(int agregasuc)
  {
    this.agregasuc = agregasuc;
  }
  
  public void setCargodpto(int cargodpto)
  {
    this.cargodpto = cargodpto;
  }
  
  public void setCargodpto2(int cargodpto2)
  {
    this.cargodpto2 = cargodpto2;
  }
  
  public int getIdreclamacion()
  {
    return this.idreclamacion;
  }
  
  /**
   * Substitutes an empty string for null, so callers can call String methods on the result without
   * a null check. As a result, an explicitly set empty string and an unset field look the same.
   */
  public String getIdfolio()
  {
    if (this.idfolio == null) {
      return "";
    }
    return this.idfolio;
  }
  
  public int getUnidadsuc()
  {
    return this.unidadsuc;
  }
  
  public int getIdoperadorsuc()
  {
    return this.idoperadorsuc;
  }
  
  /**
   * Same null-to-empty rule as getIdfolio; the two corp office getters below follow it too.
   */
  public String getIdoficinasuc()
  {
    if (this.idoficinasuc == null) {
      return "";
    }
    return this.idoficinasuc;
  }
  
  public int getIdmotivosuc()
  {
    return this.idmotivosuc;
  }
  
  public double getCargosuc()
  {
    return this.cargosuc;
  }
  
  public int getUnidadcorp()
  {
    return this.unidadcorp;
  }
  
  public int getUnidadcorp2()
  {
    return this.unidadcorp2;
  }
  
  public int getIdoperadorcorp()
  {
    return this.idoperadorcorp;
  }
  
  public int getIdoperadorcorp2()
  {
    return this.idoperadorcorp2;
  }
  
  public String getIdoficinacorp()
  {
    if (this.idoficinacorp == null) {
      return "";
    }
    return this.idoficinacorp;
  }
  
  public String getIdoficinacorp2()
  {
    if (this.idoficinacorp2 == null) {
      return "";
    }
    return this.idoficinacorp2;
  }
  
  public int getIdmotivocorp()
  {
    return this.idmotivocorp;
  }
  
  public double getCargoaoperadorcorp()
  {
    return this.cargoaoperadorcorp;
  }
  
  public double getCargoaoperadorcorp2()
  {
    return this.cargoaoperadorcorp2;
  }
  
  public double getCargoaoficinacorp()
  {
    return this.cargoaoficinacorp;
  }
  
  public double getCargoaoficinacorp2()
  {
    return this.cargoaoficinacorp2;
  }
  
  public double getCargoaseguromerccorp()
  {
    return this.cargoaseguromerccorp;
  }
  
  public double getCargototalcorp()
  {
    return this.cargototalcorp;
  }
  
  public int getAgregaop()
  {
    return this.agregaop;
  }
  
  public int getAgregasuc()
  {
    return this.agregasuc;
  }
  
  public int getCargodpto()
  {
    return this.cargodpto;
  }
  
  public int getCargodpto2()
  {
    return this.cargodpto2;
  }
}
