/*
 * Holds two int ids and three name strings as mutable state, with the one-argument constructor
 * setting only idasesor.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Asesor implements GenericModel 
{
    private int idasesor;
    private int idpersonal;
    /**
     * The three string fields may be null inside the object, but each of their getters substitutes
     * "" for null; after new Asesor(7), all three return "" while getIdpersonal returns 0.
     */
    private String nombre;
    private String apepaterno;
    private String apematerno;

        
    public Asesor()
    {

    }        

    public Asesor(int idasesor)
    {
       this();

       this.idasesor=idasesor;
    }

  public void setIdasesor(int idasesor)
  {
      this.idasesor=idasesor;
  }

  public void setIdpersonal(int idpersonal)
  {
      this.idpersonal=idpersonal;
  }

  public void setNombre(String nombre)
  {
      this.nombre=nombre;
  }

  public void setApepaterno(String apepaterno)
  {
      this.apepaterno=apepaterno;
  }

  public void setApematerno(String apematerno)
  {
      this.apematerno=apematerno;
  }

  public int getIdasesor()
  {
      return this.idasesor;
  }

  public int getIdpersonal()
  {
      return this.idpersonal;
  }

  public String getNombre()
  {
      if(this.nombre==null) { return ""; }
      return this.nombre;
  }

  public String getApepaterno()
  {
      if(this.apepaterno==null) { return ""; }
      return this.apepaterno;
  }

  public String getApematerno()
  {
      if(this.apematerno==null) { return ""; }
      return this.apematerno;
  }

}
