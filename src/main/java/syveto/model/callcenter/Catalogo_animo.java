/*
 * Holds idcatalogo_animo, nombre, an int estatus, idpersonal and the Date pair fechamod and
 * horamod, written through setters and read back unchanged apart from nombre. The one-argument
 * constructor sets only the id.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_animo implements GenericModel 
{
    private int idcatalogo_animo;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

        
    public Catalogo_animo()
    {

    }        

    public Catalogo_animo(int idcatalogo_animo)
    {
       this();

       this.idcatalogo_animo=idcatalogo_animo;
    }

  public void setIdcatalogo_animo(int idcatalogo_animo)
  {
      this.idcatalogo_animo=idcatalogo_animo;
  }

  public void setNombre(String nombre)
  {
      this.nombre=nombre;
  }

  public void setEstatus(int estatus)
  {
      this.estatus=estatus;
  }

  public void setIdpersonal(int idpersonal)
  {
      this.idpersonal=idpersonal;
  }

  public void setFechamod(Date fechamod)
  {
      this.fechamod=fechamod;
  }

  /**
   * Stored independently of fechamod; setting one does not touch the other.
   */
  public void setHoramod(Date horamod)
  {
      this.horamod=horamod;
  }

  public int getIdcatalogo_animo()
  {
      return this.idcatalogo_animo;
  }

  public String getNombre()
  {
      // A null nombre is returned as "", while getFechamod and getHoramod return null when unset
      // and the int getters return 0.
      if(this.nombre==null) { return ""; }
      return this.nombre;
  }

  public int getEstatus()
  {
      return this.estatus;
  }

  public int getIdpersonal()
  {
      return this.idpersonal;
  }

  public Date getFechamod()
  {
      return this.fechamod;
  }

  public Date getHoramod()
  {
      return this.horamod;
  }

}
