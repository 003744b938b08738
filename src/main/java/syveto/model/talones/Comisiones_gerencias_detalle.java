package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * valueobject de la relación [ <b>comisiones_gerencias_detalle</b> ]
 */
public class Comisiones_gerencias_detalle implements GenericModel{


  /**
   * No constructor is declared, so instances start from the implicit no-argument constructor with
   * null strings and dates and zero numbers.
   */
  private int idcomisiones_gerencias;
  private String idoficina;
  private String cla_talon;
  private int tp_dc;
  private double suma_flete;
  private double cpac;
  private Date fecha;
  private Date hora;
  private int idpersonal;


  /**
  * setIdcomisiones_gerencias Setea el valor de IDCOMISIONES_GERENCIAS
  * @param idcomisiones_gerencias
  */
  public void setIdcomisiones_gerencias(int idcomisiones_gerencias) {
    this.idcomisiones_gerencias = idcomisiones_gerencias;
  }


  /**
  * setIdoficina Setea el valor de IDOFICINA
  * @param idoficina
  */
  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
  }


  /**
  * setCla_talon Setea el valor de CLA_TALON
  * @param cla_talon
  */
  public void setCla_talon(String cla_talon) {
    this.cla_talon = cla_talon;
  }


  /**
  * setTp_dc Setea el valor de TP_DC
  * @param tp_dc
  */
  public void setTp_dc(int tp_dc) {
    this.tp_dc = tp_dc;
  }


  /**
  * setSuma_flete Setea el valor de SUMA_FLETE
  * @param suma_flete
  */
  public void setSuma_flete(double suma_flete) {
    // Suma_flete and cpac are stored as given. This class enforces no rule between them.
    this.suma_flete = suma_flete;
  }


  /**
  * setCpac Setea el valor de CPAC
  * @param cpac
  */
  public void setCpac(double cpac) {
    this.cpac = cpac;
  }


  /**
  * setFecha Setea el valor de FECHA
  * @param fecha
  */
  public void setFecha(Date fecha) {
    this.fecha = fecha;
  }


  /**
  * setHora Setea el valor de HORA
  * @param hora
  */
  public void setHora(Date hora) {
    this.hora = hora;
  }


  /**
  * setIdpersonal Setea el valor de IDPERSONAL
  * @param idpersonal
  */
  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }


  /**
  * getIdcomisiones_gerencias Recupera el valor de IDCOMISIONES_GERENCIAS
  * @return int
  */
  public int getIdcomisiones_gerencias() {
    return this.idcomisiones_gerencias;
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
  * getCla_talon Recupera el valor de CLA_TALON
  * @return String
  */
  public String getCla_talon() {
    // A null cla_talon is returned as "", so callers never get null from this getter.
    if (this.cla_talon == null) return "";
    return this.cla_talon;
  }


  /**
  * getTp_dc Recupera el valor de TP_DC
  * @return int
  */
  public int getTp_dc() {
    return this.tp_dc;
  }


  /**
  * getSuma_flete Recupera el valor de SUMA_FLETE
  * @return double
  */
  public double getSuma_flete() {
    return this.suma_flete;
  }


  /**
  * getCpac Recupera el valor de CPAC
  * @return double
  */
  public double getCpac() {
    return this.cpac;
  }


  /**
  * getFecha Recupera el valor de FECHA
  * @return Date
  */
  public Date getFecha() {
    // Fecha and hora are separate Date objects and either may be null. Nothing here combines them
    // into one instant.
    return this.fecha;
  }


  /**
  * getHora Recupera el valor de HORA
  * @return Date
  */
  public Date getHora() {
    return this.hora;
  }


  /**
  * getIdpersonal Recupera el valor de IDPERSONAL
  * @return int
  */
  public int getIdpersonal() {
    return this.idpersonal;
  }


}
