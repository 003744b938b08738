/*
 * Reads and writes rows of clientes.catalogoprocesoscobranza: insert, update and delete by
 * idactividad, lookup by id, filtered lists, counts, and mapping rows to Catalogoprocesoscobranza
 * objects. Each public query opens its own connection from Persistencia for the injected server
 * name, binds parameters through PreparedParams or setObject, stores the SQL text with values
 * filled in into lastQuery before executing, and closes result set, statement and connection in
 * finally. An SQLException is logged with lastQuery and turned into -1 or null instead of being
 * thrown. edit calls find first to get the stored row, then getShortUpdate replaces lastQuery with
 * only the changed columns. getMapFromRS passes a shared Join iterator along to the DAOs of the
 * other joined tables, so that one ModelMap holds every table's model for a row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Catalogoprocesoscobranza;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Keeps no connection between calls; lastQuery is the only state that changes, and it is
 * overwritten by every method except getCurrentDate, so it reflects only the most recent call on
 * this instance.
 */
public class CatalogoprocesoscobranzaDao implements GenericDao<Catalogoprocesoscobranza>
{
    protected  Persistencia persistencia;
    /**
     * Name given to persistencia.connect on every call; it selects which database server all
     * statements go to.
     */
    protected  String server;
    /**
     * Reset to "" at the start of each query method, so if a call fails before its SQL is built,
     * lastQuery is left empty.
     */
    protected  String lastQuery = "";
    /**
     * Used by getCount(cb), which may append a WHERE clause built from the criteria.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM clientes.catalogoprocesoscobranza";
    private static final String FIND_BY_BASE="SELECT * FROM clientes.catalogoprocesoscobranza";
    private static final String FIND_BY_ID="SELECT * FROM clientes.catalogoprocesoscobranza WHERE idactividad = ? ";
   /**
    * No column list is given, so the values are matched to the table's column order: the first
    * column gets null and the seven placeholders are bound in create in the order nombre,
    * ponderacion_default, estatus, aplica_subprocesos, idpersonalmod, fechamod, horamod.
    */
   private static final String INSERT="INSERT INTO clientes.catalogoprocesoscobranza VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE="DELETE FROM clientes.catalogoprocesoscobranza WHERE idactividad = ? ";
    /**
     * Eight placeholders: the seven data columns in this order, then idactividad for the WHERE,
     * which edit binds last.
     */
    private static final String UPDATE="UPDATE clientes.catalogoprocesoscobranza SET " +
                         "nombre = ?, " +
                         "ponderacion_default = ?, " +
                         "estatus = ?, " +
                         "aplica_subprocesos = ?, " +
                         "idpersonalmod = ?, " +
                         "fechamod = ?, " +
                         "horamod = ? " +
                         "WHERE idactividad = ?";

    /**
     * Guice supplies both arguments; the server name comes from the binding named "Server13".
     */
    @Inject
    public CatalogoprocesoscobranzaDao(Persistencia persistencia,@Named("Server13")String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Gives the SQL of the last call with its values written in, for logging or audit; after a
     * successful edit it holds only the changed columns.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the generated key when the driver returns one, otherwise the affected row count, and
     * -1 on SQLException. Example: an insert whose generated key is 42 returns 42; if no key row
     * comes back it returns 1, the count from executeUpdate.
     */
    public long create(Catalogoprocesoscobranza o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        // The connection is opened before the try, so the finally block can always close it.
        java.sql.Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(INSERT,java.sql.Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getNombre() );
            pp.setInt(i++, o.getPonderacion_default() );
            pp.setInt(i++, o.getEstatus() );
            pp.setInt(i++, o.getAplica_subprocesos() );
            pp.setInt(i++, o.getIdpersonalmod() );
            // java.util.Date values are turned into java.sql.Date and java.sql.Time through their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date( o.getFechamod().getTime() ) : null );
            pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time( o.getHoramod().getTime()) : null );

            // Set before executing so the log entry written in the catch shows the statement that
            // failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the row count at first and is replaced only if a generated key row is present.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    /**
     * Updates every column of the row whose idactividad matches obj and returns the affected row
     * count. If find gets no row, or fails, nothing is updated and -1 is returned.
     */
    public int edit(Catalogoprocesoscobranza obj)
    {
        this.lastQuery = "";
        // find resets and overwrites lastQuery with its own SELECT; the value set below replaces
        // it.
        Catalogoprocesoscobranza original = find(obj);
        Catalogoprocesoscobranza o;
        if (original != null)
        {
            // All columns are written from obj as given; the stored values are used only to work
            // out what changed for lastQuery.
            o = obj;
            PreparedStatement ps = null;
            java.sql.ResultSet rs = null;

            java.sql.Connection conn = this.persistencia.connect(this.server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getNombre() );
                pp.setInt(i++, o.getPonderacion_default() );
                pp.setInt(i++, o.getEstatus() );
                pp.setInt(i++, o.getAplica_subprocesos() );
                pp.setInt(i++, o.getIdpersonalmod() );
                pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date( o.getFechamod().getTime()) : null );
                pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time( o.getHoramod().getTime()) : null );
                // Bound last to match the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getIdactividad() );

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0)
                {
                    // Replaces the full UPDATE text with one that lists only the changed fields;
                    // if obj equals the stored row in every compared field, getShortUpdate returns
                    // "" and lastQuery ends up empty.
                    this.lastQuery = getShortUpdate(original,o);
                }
                return key;
            }
            catch (SQLException ex)
            {
                 LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only idactividad of the argument is used. Returns the number of rows deleted: 0 when no row
     * has that id, -1 on SQLException.
     */
    public int remove(Catalogoprocesoscobranza o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdactividad() );
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,  this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only o.getIdactividad() is read. Returns a new object built from the first matching row, or
     * null when there is no row or the query fails; the caller's object is not changed, because
     * only the local reference is reassigned.
     */
    public Catalogoprocesoscobranza find(Catalogoprocesoscobranza o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdactividad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = getEntityFromRS(rs);
                return o;
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,  this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
    *  Método implementado para realizar un SELECT con uno o más JOIN
    *  mínimo requerido una llave foranea (para mantener mapeada la tabla).
    *  @param cb {@link CriteriaBuilder} que indica la lista de criterios a agregar a la consulta WHERE.
    *                                   Si cb es <code>null</code> no se agregan condiciones al WHERE.
    *  @param  jb {@link JoinBuilder} que indica la lista de JOIN a incluir en la consulta
    *			Sin jb se regresa lista vacia.
    */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder returns an empty list at once, without opening a connection.
        if(jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = this.persistencia.connect(this.server);
        try
        {
            // Three SQL shapes: no criteria gives the join SQL alone; criteria with values gets "
            // WHERE " plus the prepared criteria; criteria with no values has its text appended
            // directly, so that text must include its own leading space or keyword.
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order starting at placeholder 1, so the order of
            // getValuesList must match the ? marks in getPreparedCriteria.
            int i=1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject( i++, value );
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() +" WHERE "+ cb.getPreparedCriteria()), cb.getValuesList());
                }
                else
                {
			this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            }
            else
            {
                this.lastQuery = jb.toString();
                
            }

            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row gets a fresh iterator over the join list, so mapping always starts from
                // the first join. Index starts at 1 and actual is null, so getMapFromRS takes this
                // table's alias from the first join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,  this.lastQuery, Thread.currentThread().getStackTrace());
            // Catches any Exception, including the reflection exceptions and the RuntimeException
            // that getMapFromRS can throw, and returns null; callers can tell failure (null) from
            // a null JoinBuilder (empty list).
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three SQL shapes as the join version, built on SELECT * of this table. Returns the
     * mapped rows, an empty list if none match, or null on SQLException.
     */
    public List<Catalogoprocesoscobranza> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Catalogoprocesoscobranza o = null;
        List<Catalogoprocesoscobranza> list = new ArrayList<Catalogoprocesoscobranza>();
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = this.persistencia.connect(this.server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            else
            {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,  this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    public List<Catalogoprocesoscobranza> findAll()
    {
        // With null criteria findBy runs FIND_BY_BASE without a WHERE clause, so every row in the
        // table is returned.
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column in the first row is the number to return, and
     * criteria are appended to it in the same three ways as in findBy. Returns 0 when no row comes
     * back and -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb,String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        int rows = 0;
        java.sql.Connection conn = this.persistencia.connect(this.server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = query +cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,  this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    public int getCount(CriteriaBuilder cb)
    {
        // Counts the rows of this table that match cb.
        return getCount(cb,GET_COUNT);
    }

    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the JVM clock, or null on error;
     * it does not change lastQuery.
     */
    public java.util.Date getCurrentDate()
    {
                java.sql.ResultSet rs = null;
        PreparedStatement ps = null;
        java.sql.Connection conn = this.persistencia.connect(this.server);
        try
        {
            // Fixed SQL with no parameters, so the literal text is also what gets logged on
            // failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
	 * Este método es utilizado cuando se requiere obtener el objeto desde un ResultSet devuelto por otro consulta,
	 * que se encargará de llamar desde el objeto instanciado.
     */
    public Catalogoprocesoscobranza getEntityFromRS(ResultSet rs) throws SQLException
    {
        Catalogoprocesoscobranza o = null;
        if (rs != null)
        {
            o = new Catalogoprocesoscobranza();
            o.setIdactividad(rs.getInt("idactividad") );
            o.setNombre(rs.getString("nombre") );
            o.setPonderacion_default(rs.getInt("ponderacion_default") );
            o.setEstatus(rs.getInt("estatus") );
            o.setAplica_subprocesos(rs.getInt("aplica_subprocesos") );
            o.setIdpersonalmod(rs.getInt("idpersonalmod") );
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
	 * Inicializa el objeto de la table según el tipo de join.
	 *
	 */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException
    {
        ModelMap mc = null;
        Catalogoprocesoscobranza o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
            {
                alias  = actual.getAlias();
            }
            else  if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogoprocesoscobranza();
            o.setIdactividad(rs.getInt(alias+".idactividad") );
            // index goes up once for each of the eight columns and is passed on to the next DAO,
            // although the columns here are read by name, not by position.
            index++;
            o.setNombre(rs.getString(alias+".nombre") );
            index++;
            o.setPonderacion_default(rs.getInt(alias+".ponderacion_default") );
            index++;
            o.setEstatus(rs.getInt(alias+".estatus") );
            index++;
            o.setAplica_subprocesos(rs.getInt(alias+".aplica_subprocesos") );
            index++;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod") );
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;

            if (join.hasNext())
            {
                 Join j = join.next();
                 if (j.getDao() != null)
                 {
                    // The shared iterator is passed on, so each DAO in the chain takes the next
                    // Join from the same position.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                 }
                 else
				{
                    // A Join without a DAO class stops mapping for the whole row; findBy(cb, jb)
                    // catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else
            {
                // The last DAO in the chain creates the map; models are added to it in reverse
                // join order as the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds, for logging only, an UPDATE that lists just the fields that differ between the
     * stored and the new object, with values filled in by DBUtils; returns "" when nothing
     * differs. Example: nombre "A" to "B" with every other field equal gives "UPDATE
     * clientes.catalogoprocesoscobranza SET nombre = ? WHERE idactividad = ?" with values [B, id].
     */
    private String getShortUpdate(Catalogoprocesoscobranza before, Catalogoprocesoscobranza after) throws SQLException
    {
           ArrayList<Object> lista = new ArrayList<Object>();
           String temp = "UPDATE clientes.catalogoprocesoscobranza SET ";
           if (before.getIdactividad() != after.getIdactividad() )
           {
               temp+="idactividad = ?, ";
               lista.add(after.getIdactividad());
           }
           if (!before.getNombre().equals(after.getNombre()) )
           {
               temp+="nombre = ?, ";
               lista.add(after.getNombre());
           }
           if (before.getPonderacion_default() != after.getPonderacion_default() )
           {
               temp+="ponderacion_default = ?, ";
               lista.add(after.getPonderacion_default());
           }
           if (before.getEstatus() != after.getEstatus() )
           {
               temp+="estatus = ?, ";
               lista.add(after.getEstatus());
           }
           if (before.getAplica_subprocesos() != after.getAplica_subprocesos() )
           {
               temp+="aplica_subprocesos = ?, ";
               lista.add(after.getAplica_subprocesos());
           }
           if (before.getIdpersonalmod() != after.getIdpersonalmod() )
           {
               temp+="idpersonalmod = ?, ";
               lista.add(after.getIdpersonalmod());
           }
           // This branch handles a non-null stored date that differs, including a new null. The
           // else branch handles a null stored date with a non-null new one. When both are null,
           // the field is left out.
           if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
           {
               temp+="fechamod = ?, ";
               lista.add(after.getFechamod());
           }
           else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ))
           {
               temp+="fechamod = ?, ";
               lista.add(after.getFechamod());
           }
           // Time compared the same way as fechamod: equals when the stored value is non-null,
           // otherwise a reference check that one side is null.
           if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
           {
               temp+="horamod = ?, ";
               lista.add(after.getHoramod());
           }
           else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ))
           {
               temp+="horamod = ?, ";
               lista.add(after.getHoramod());
           }
           // An unchanged prefix means no field was added, so there is nothing to report.
           if (!temp.equals("UPDATE clientes.catalogoprocesoscobranza SET "))
           {
               // Removes the trailing ", " left by the last field added.
               temp = temp.substring(0, temp.length() - 2);
               temp += " WHERE idactividad = ?";
               // The WHERE value comes from the new object, added after all SET values to match
               // the placeholder order.
               lista.add(after.getIdactividad());
               return DBUtils.getQueryFromprepareStatement(temp, lista);
           }
           return "";
    }
 }
