package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * valueobject de la relación [ <b>comisiones_esquemas</b> ]
 */
public class Comisiones_esquemas implements GenericModel{


  /**
   * Porcentaje_inicial is an int, so a value such as 7.5 cannot be stored. After a cast it becomes
   * 7.
   */
  private int idcomisiones_esquemas;
  private int porcentaje_inicial;
  private int tipo;
  private int desglose;
  private Date fechamod;
  private Date horamod;
  private int idpersonalmod;



  /**
   * general Constructor
   */
  public Comisiones_esquemas() {
  }

  /**
   * constructor parcial de [ <b>comisiones_esquemas</b> ]
   */
  public Comisiones_esquemas(int idcomisiones_esquemas) {
    // Only the key is assigned. Tipo, desglose and idpersonalmod remain 0, and both Date fields
    // remain null.
    this();
    this.idcomisiones_esquemas = idcomisiones_esquemas;
  }

  /**
  * setIdcomisiones_esquemas Setea el valor de IDCOMISIONES_ESQUEMAS
  * @param idcomisiones_esquemas
  */
  public void setIdcomisiones_esquemas(int idcomisiones_esquemas) {
    this.idcomisiones_esquemas = idcomisiones_esquemas;
  }


  /**
  * setPorcentaje_inicial Setea el valor de PORCENTAJE_INICIAL
  * @param porcentaje_inicial
  */
  public void setPorcentaje_inicial(int porcentaje_inicial) {
    this.porcentaje_inicial = porcentaje_inicial;
  }


  /**
  * setTipo Setea el valor de TIPO
  * @param tipo
  */
  public void setTipo(int tipo) {
    this.tipo = tipo;
  }


  /**
  * setDesglose Setea el valor de DESGLOSE
  * @param desglose
  */
  public void setDesglose(int desglose) {
    this.desglose = desglose;
  }


  /**
  * setFechamod Setea el valor de FECHAMOD
  * @param fechamod
  */
  public void setFechamod(Date fechamod) {
    this.fechamod = fechamod;
  }


  /**
  * setHoramod Setea el valor de HORAMOD
  * @param horamod
  */
  public void setHoramod(Date horamod) {
    this.horamod = horamod;
  }


  /**
  * setIdpersonalmod Setea el valor de IDPERSONALMOD
  * @param idpersonalmod
  */
  public void setIdpersonalmod(int idpersonalmod) {
    this.idpersonalmod = idpersonalmod;
  }


  /**
  * getIdcomisiones_esquemas Recupera el valor de IDCOMISIONES_ESQUEMAS
  * @return int
  */
  public int getIdcomisiones_esquemas() {
    return this.idcomisiones_esquemas;
  }


  /**
  * getPorcentaje_inicial Recupera el valor de PORCENTAJE_INICIAL
  * @return int
  */
  public int getPorcentaje_inicial() {
    return this.porcentaje_inicial;
  }


  /**
  * getTipo Recupera el valor de TIPO
  * @return int
  */
  public int getTipo() {
    return this.tipo;
  }


  /**
  * getDesglose Recupera el valor de DESGLOSE
  * @return int
  */
  public int getDesglose() {
    return this.desglose;
  }


  /**
  * getFechamod Recupera el valor de FECHAMOD
  * @return Date
  */
  public Date getFechamod() {
    // Returns the stored Date object, or null when unset. No copy is made, so changing the result
    // changes this record's value.
    return this.fechamod;
  }


  /**
  * getHoramod Recupera el valor de HORAMOD
  * @return Date
  */
  public Date getHoramod() {
    return this.horamod;
  }


  /**
  * getIdpersonalmod Recupera el valor de IDPERSONALMOD
  * @return int
  */
  public int getIdpersonalmod() {
    return this.idpersonalmod;
  }


}
