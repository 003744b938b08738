/*
 * Carries an int client id and a string office code together with two int values, set and read
 * through plain accessors with no checks between them.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Valida_talon_maniobra implements GenericModel 
{
    private int idcliente;
    private String idoficina;
    private int maniobra_completo;
    private int maniobra_paqueteria;

        
    public Valida_talon_maniobra()
    {

    }        

    /**
     * Sets only the two key fields; both maniobra values stay 0 until their setters run.
     */
    public Valida_talon_maniobra(int idcliente,String idoficina)
    {
       this();

       this.idcliente=idcliente;
       this.idoficina=idoficina;
    }

  public void setIdcliente(int idcliente)
  {
      this.idcliente=idcliente;
  }

  public void setIdoficina(String idoficina)
  {
      this.idoficina=idoficina;
  }

  public void setManiobra_completo(int maniobra_completo)
  {
      this.maniobra_completo=maniobra_completo;
  }

  public void setManiobra_paqueteria(int maniobra_paqueteria)
  {
      this.maniobra_paqueteria=maniobra_paqueteria;
  }

  public int getIdcliente()
  {
      return this.idcliente;
  }

  public String getIdoficina()
  {
      // A null office code, as in new Valida_talon_maniobra(5, null), comes back as the empty
      // string, so callers can use the result without a null check.
      if(this.idoficina==null) { return ""; }
      return this.idoficina;
  }

  public int getManiobra_completo()
  {
      return this.maniobra_completo;
  }

  public int getManiobra_paqueteria()
  {
      return this.maniobra_paqueteria;
  }

}
