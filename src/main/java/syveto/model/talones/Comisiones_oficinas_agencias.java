package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * valueobject de la relación [ <b>comisiones_oficinas_agencias</b> ]
 */
public class Comisiones_oficinas_agencias implements GenericModel{


  private String idoficina;
  /**
   * Valores is kept as a single String exactly as set. This class does not split, parse or
   * validate it.
   */
  private String valores;
  private int estatus;
  private Date fechamod;
  private Date horamod;
  private int idpersonalmod;



  /**
   * general Constructor
   */
  public Comisiones_oficinas_agencias() {
  }

  /**
   * constructor parcial de [ <b>comisiones_oficinas_agencias</b> ]
   */
  public Comisiones_oficinas_agencias(String idoficina) {
    // Only idoficina is assigned. Estatus and idpersonalmod stay 0, and both Dates stay null.
    this();
    this.idoficina = idoficina;
  }

  /**
  * setIdoficina Setea el valor de IDOFICINA
  * @param idoficina
  */
  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
  }


  /**
  * setValores Setea el valor de VALORES
  * @param valores
  */
  public void setValores(String valores) {
    this.valores = valores;
  }


  /**
  * setEstatus Setea el valor de ESTATUS
  * @param estatus
  */
  public void setEstatus(int estatus) {
    this.estatus = estatus;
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
  * getIdoficina Recupera el valor de IDOFICINA
  * @return String
  */
  public String getIdoficina() {
    if (this.idoficina == null) return "";
    return this.idoficina;
  }


  /**
  * getValores Recupera el valor de VALORES
  * @return String
  */
  public String getValores() {
    // A null valores reads back as "", so an empty value and an unset one look the same.
    if (this.valores == null) return "";
    return this.valores;
  }


  /**
  * getEstatus Recupera el valor de ESTATUS
  * @return int
  */
  public int getEstatus() {
    return this.estatus;
  }


  /**
  * getFechamod Recupera el valor de FECHAMOD
  * @return Date
  */
  public Date getFechamod() {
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
