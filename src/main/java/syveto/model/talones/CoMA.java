package syveto.model.talones;

import syveto.core.GenericModelMA;

/**
 * valueobject
 */
public class CoMA implements GenericModelMA{


  /**
   * Every field starts at Java's default until a setter or the partial constructor assigns it:
   * null for the strings and 0 for the numbers. A 0 here cannot be told apart from a value that
   * was never set.
   */
  private String cla_talon;
  private int bultos;
  private int etiquetas;
  private String empaque;
  private String que_contiene;
  private double pesot;
  private double mts3;
  private double pesoe;
  private double precio;
  private int noconvenio;
  private double preciocalculado;
  private int tipocobro;
  private double largo;
  private double ancho;
  private double alto;


  /**
   * general Constructor
   */
  public CoMA() {
  }

  /**
   * constructor parcial
   */
  public CoMA(String cla_talon, int bultos, String empaque, String que_contiene) {
    // this() runs the empty no-argument constructor, so it sets nothing. Etiquetas, the weights,
    // mts3, the prices, noconvenio, tipocobro and the three dimensions stay at 0 after this
    // constructor.
    this();
    this.cla_talon = cla_talon;
    this.bultos = bultos;
    this.empaque = empaque;
    this.que_contiene = que_contiene;
  }

  /**
  * setCla_talon Setea el valor de CLA_TALON
  * @param cla_talon
  */
  public void setCla_talon(String cla_talon) {
    this.cla_talon = cla_talon;
  }


  /**
  * setBultos Setea el valor de BULTOS
  * @param bultos
  */
  public void setBultos(int bultos) {
    this.bultos = bultos;
  }


  /**
  * setEtiquetas Setea el valor de ETIQUETAS
  * @param etiquetas
  */
  public void setEtiquetas(int etiquetas) {
    this.etiquetas = etiquetas;
  }


  /**
  * setEmpaque Setea el valor de EMPAQUE
  * @param empaque
  */
  public void setEmpaque(String empaque) {
    this.empaque = empaque;
  }


  /**
  * setQue_contiene Setea el valor de QUE_CONTIENE
  * @param que_contiene
  */
  public void setQue_contiene(String que_contiene) {
    this.que_contiene = que_contiene;
  }


  /**
  * setPesot Setea el valor de PESOT
  * @param pesot
  */
  public void setPesot(double pesot) {
    this.pesot = pesot;
  }


  /**
  * setMts3 Setea el valor de MTS3
  * @param mts3
  */
  public void setMts3(double mts3) {
    this.mts3 = mts3;
  }


  /**
  * setPesoe Setea el valor de PESOE
  * @param pesoe
  */
  public void setPesoe(double pesoe) {
    this.pesoe = pesoe;
  }


  /**
  * setPrecio Setea el valor de PRECIO
  * @param precio
  */
  public void setPrecio(double precio) {
    this.precio = precio;
  }


  /**
  * setNoconvenio Setea el valor de NOCONVENIO
  * @param noconvenio
  */
  public void setNoconvenio(int noconvenio) {
    this.noconvenio = noconvenio;
  }


  /**
  * setPreciocalculado Setea el valor de PRECIOCALCULADO
  * @param preciocalculado
  */
  public void setPreciocalculado(double preciocalculado) {
    this.preciocalculado = preciocalculado;
  }


  /**
  * setTipocobro Setea el valor de TIPOCOBRO
  * @param tipocobro
  */
  public void setTipocobro(int tipocobro) {
    this.tipocobro = tipocobro;
  }


  /**
  * setLargo Setea el valor de LARGO
  * @param largo
  */
  public void setLargo(double largo) {
    // The dimensions are stored separately. Nothing in this class derives mts3 from largo, ancho
    // and alto, so each has to be set on its own.
    this.largo = largo;
  }


  /**
  * setAncho Setea el valor de ANCHO
  * @param ancho
  */
  public void setAncho(double ancho) {
    this.ancho = ancho;
  }


  /**
  * setAlto Setea el valor de ALTO
  * @param alto
  */
  public void setAlto(double alto) {
    this.alto = alto;
  }


  /**
  * getCla_talon Recupera el valor de CLA_TALON
  * @return String
  */
  public String getCla_talon() {
    // A null cla_talon is returned as the empty string, so this getter never yields null, even
    // straight after the no-argument constructor.
    if (this.cla_talon == null) return "";
    return this.cla_talon;
  }


  /**
  * getBultos Recupera el valor de BULTOS
  * @return int
  */
  public int getBultos() {
    return this.bultos;
  }


  /**
  * getEtiquetas Recupera el valor de ETIQUETAS
  * @return int
  */
  public int getEtiquetas() {
    return this.etiquetas;
  }


  /**
  * getEmpaque Recupera el valor de EMPAQUE
  * @return String
  */
  public String getEmpaque() {
    // As in getCla_talon, null reads back as "", so an empty empaque and an unset one look the
    // same to callers.
    if (this.empaque == null) return "";
    return this.empaque;
  }


  /**
  * getQue_contiene Recupera el valor de QUE_CONTIENE
  * @return String
  */
  public String getQue_contiene() {
    if (this.que_contiene == null) return "";
    return this.que_contiene;
  }


  /**
  * getPesot Recupera el valor de PESOT
  * @return double
  */
  public double getPesot() {
    // No conversion or rounding is applied, so the double passed to setPesot comes back unchanged,
    // including negative values or NaN.
    return this.pesot;
  }


  /**
  * getMts3 Recupera el valor de MTS3
  * @return double
  */
  public double getMts3() {
    return this.mts3;
  }


  /**
  * getPesoe Recupera el valor de PESOE
  * @return double
  */
  public double getPesoe() {
    return this.pesoe;
  }


  /**
  * getPrecio Recupera el valor de PRECIO
  * @return double
  */
  public double getPrecio() {
    return this.precio;
  }


  /**
  * getNoconvenio Recupera el valor de NOCONVENIO
  * @return int
  */
  public int getNoconvenio() {
    return this.noconvenio;
  }


  /**
  * getPreciocalculado Recupera el valor de PRECIOCALCULADO
  * @return double
  */
  public double getPreciocalculado() {
    return this.preciocalculado;
  }


  /**
  * getTipocobro Recupera el valor de TIPOCOBRO
  * @return int
  */
  public int getTipocobro() {
    return this.tipocobro;
  }


  /**
  * getLargo Recupera el valor de LARGO
  * @return double
  */
  public double getLargo() {
    return this.largo;
  }


  /**
  * getAncho Recupera el valor de ANCHO
  * @return double
  */
  public double getAncho() {
    return this.ancho;
  }


  /**
  * getAlto Recupera el valor de ALTO
  * @return double
  */
  public double getAlto() {
    return this.alto;
  }


}
