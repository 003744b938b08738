package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * valueobject
 */
public class Codocumentospendientes implements GenericModel{


  /**
   * This class holds the same measurement and price fields as CoMA, keyed by iddocumentopendiente
   * and idoficina instead of cla_talon. The two classes share no code, so changing a field in one
   * leaves the other as it is.
   */
  private int iddocumentopendiente;
  private String idoficina;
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
  public Codocumentospendientes() {
  }

  /**
   * constructor parcial
   */
  public Codocumentospendientes(int iddocumentopendiente, String idoficina, int bultos, String empaque, String que_contiene) {
    // Only the five arguments are stored. Etiquetas, pesot, mts3, pesoe, precio, noconvenio,
    // preciocalculado, tipocobro, largo, ancho and alto keep their default 0 until set.
    this();
    this.iddocumentopendiente = iddocumentopendiente;
    this.idoficina = idoficina;
    this.bultos = bultos;
    this.empaque = empaque;
    this.que_contiene = que_contiene;
  }

  /**
  * setIddocumentopendiente Setea el valor de IDDOCUMENTOPENDIENTE
  * @param iddocumentopendiente
  */
  public void setIddocumentopendiente(int iddocumentopendiente) {
    this.iddocumentopendiente = iddocumentopendiente;
  }


  /**
  * setIdoficina Setea el valor de IDOFICINA
  * @param idoficina
  */
  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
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
  * getIddocumentopendiente Recupera el valor de IDDOCUMENTOPENDIENTE
  * @return int
  */
  public int getIddocumentopendiente() {
    return this.iddocumentopendiente;
  }


  /**
  * getIdoficina Recupera el valor de IDOFICINA
  * @return String
  */
  public String getIdoficina() {
    // Idoficina reads back as "" when null, so an empty office key and a missing one cannot be
    // told apart here.
    if (this.idoficina == null) return "";
    return this.idoficina;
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
    if (this.empaque == null) return "";
    return this.empaque;
  }


  /**
  * getQue_contiene Recupera el valor de QUE_CONTIENE
  * @return String
  */
  public String getQue_contiene() {
    // A null que_contiene comes back as "", the same as getEmpaque.
    if (this.que_contiene == null) return "";
    return this.que_contiene;
  }


  /**
  * getPesot Recupera el valor de PESOT
  * @return double
  */
  public double getPesot() {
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
    // Preciocalculado is returned as stored. This class does not compute it from precio, the
    // weights or the dimensions.
    return this.preciocalculado;
  }


  /**
  * getTipocobro Recupera el valor de TIPOCOBRO
  * @return int
  */
  public int getTipocobro() {
    // Tipocobro is a plain int with no range check, so any value passed to setTipocobro, including
    // a negative one, is kept.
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
