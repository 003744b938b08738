package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * valueobject de la relación [ <b>codigozonaguiasprepagadas</b> ]
 */
public class Codigozonaguiasprepagadas implements GenericModel{


  /**
   * Idcodigo and idzona default to 0, so an instance built by either constructor reports zona 0
   * until setIdzona is called.
   */
  private int idcodigo;
  private String claveregionorigen;
  private String claveregiondestino;
  private int idzona;



  /**
   * general Constructor
   */
  public Codigozonaguiasprepagadas() {
  }

  /**
   * constructor parcial de [ <b>codigozonaguiasprepagadas</b> ]
   */
  public Codigozonaguiasprepagadas(int idcodigo) {
    // this() runs the empty constructor. Only idcodigo is assigned here, and both region keys stay
    // null until their setters run.
    this();
    this.idcodigo = idcodigo;
  }

  /**
  * setIdcodigo Setea el valor de IDCODIGO
  * @param idcodigo
  */
  public void setIdcodigo(int idcodigo) {
    this.idcodigo = idcodigo;
  }


  /**
  * setClaveregionorigen Setea el valor de CLAVEREGIONORIGEN
  * @param claveregionorigen
  */
  public void setClaveregionorigen(String claveregionorigen) {
    this.claveregionorigen = claveregionorigen;
  }


  /**
  * setClaveregiondestino Setea el valor de CLAVEREGIONDESTINO
  * @param claveregiondestino
  */
  public void setClaveregiondestino(String claveregiondestino) {
    this.claveregiondestino = claveregiondestino;
  }


  /**
  * setIdzona Setea el valor de IDZONA
  * @param idzona
  */
  public void setIdzona(int idzona) {
    this.idzona = idzona;
  }


  /**
  * getIdcodigo Recupera el valor de IDCODIGO
  * @return int
  */
  public int getIdcodigo() {
    return this.idcodigo;
  }


  /**
  * getClaveregionorigen Recupera el valor de CLAVEREGIONORIGEN
  * @return String
  */
  public String getClaveregionorigen() {
    // An unset region key reads back as "", so comparing origin and destination through the
    // getters never meets null.
    if (this.claveregionorigen == null) return "";
    return this.claveregionorigen;
  }


  /**
  * getClaveregiondestino Recupera el valor de CLAVEREGIONDESTINO
  * @return String
  */
  public String getClaveregiondestino() {
    if (this.claveregiondestino == null) return "";
    return this.claveregiondestino;
  }


  /**
  * getIdzona Recupera el valor de IDZONA
  * @return int
  */
  public int getIdzona() {
    return this.idzona;
  }


}
