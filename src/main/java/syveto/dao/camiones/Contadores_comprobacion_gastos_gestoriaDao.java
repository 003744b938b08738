/*
 * Reads and writes rows of the camiones.contadores_comprobacion_gastos_gestoria table over JDBC,
 * mapping each row to a Contadores_comprobacion_gastos_gestoria entity or, for joined queries,
 * into a ModelMap. Each public method opens its own connection through
 * persistencia.connect(server), runs one prepared statement, and closes statement, result set and
 * connection in a finally block. The only state shared between calls is lastQuery, a readable form
 * of the most recent SQL, which is logged on failure. Errors are not thrown: they are logged and
 * reported as -1 or null. edit first loads the stored row with find so it can record only the
 * changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Contadores_comprobacion_gastos_gestoria;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Contadores_comprobacion_gastos_gestoriaDao implements GenericDao<Contadores_comprobacion_gastos_gestoria>
{
    protected Persistencia persistencia;
    /**
     * Connection key handed to persistencia.connect on every call; injected under the name
     * "Server13".
     */
    protected String server;
    // <editor-fold defaultstate="collapsed" desc=" Querys catalogo ">
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.contadores_comprobacion_gastos_gestoria";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.contadores_comprobacion_gastos_gestoria";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.contadores_comprobacion_gastos_gestoria WHERE idcontador_gestoria = ? ";
    /**
     * No column list is given, so the six placeholders follow the table's column order, which
     * create binds as id, idpersonal, idpersonalmod, fechamod, horamod, estatus.
     */
    private static final String INSERT = "INSERT INTO camiones.contadores_comprobacion_gastos_gestoria VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.contadores_comprobacion_gastos_gestoria WHERE idcontador_gestoria = ? ";
    /**
     * The key is the last placeholder, so edit binds the id after the five data columns.
     */
    private static final String UPDATE = "UPDATE camiones.contadores_comprobacion_gastos_gestoria SET idpersonal = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idcontador_gestoria = ?";
    // </editor-fold>

    @Inject
    public Contadores_comprobacion_gastos_gestoriaDao(Persistencia persistencia, @Named("Server13") String server )
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the SQL of the most recent call on this instance, reset to empty at the start of most
     * calls and overwritten by the next one.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Inserts with the id supplied by the caller (for example from getMax) and returns the
     * affected row count from executeUpdate rather than a generated key; returns -1 when a
     * SQLException occurs.
     */
    @Override
    public long create(Contadores_comprobacion_gastos_gestoria o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontador_gestoria());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdpersonalmod());
            // Converts the java.util.Date to java.sql.Date keeping its milliseconds; a null date
            // is bound as null.
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getEstatus());

            // lastQuery is filled before execution so the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            return ps.executeUpdate();

        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates only when find locates a row with the same id; if no row exists, or find itself
     * fails and returns null, no UPDATE runs and -1 is returned.
     */
    @Override
    public int edit(Contadores_comprobacion_gastos_gestoria obj)
    {
            lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so this lookup finishes
        // before the update connection is opened.
        Contadores_comprobacion_gastos_gestoria original = find(obj);
        if(original != null)
        {
            Contadores_comprobacion_gastos_gestoria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdcontador_gestoria());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement naming only the columns that
                // differ from the stored row, or by an empty string when nothing changed; for
                // example, if only estatus goes from 1 to 2, it lists estatus alone with the id in
                // its WHERE clause.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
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
     * Deletes by id only; the other fields of the argument are ignored. Returns the number of rows
     * removed, 0 when the id does not exist, -1 on error.
     */
    @Override
    public int remove(Contadores_comprobacion_gastos_gestoria o)
    {
            lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontador_gestoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            return ps.executeUpdate();

        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's id is read; the result is a new entity built from the row. A missing row
     * and a SQL error both return null.
     */
    @Override
    public Contadores_comprobacion_gastos_gestoria find(Contadores_comprobacion_gastos_gestoria o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontador_gestoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next())
            {
                o = getEntityFromRS(rs);
            }
            else
            {
                return null;
            }
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * A null JoinBuilder yields an empty list without touching the database; an exception yields
     * null, while a query with no matching rows yields an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
    {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // Three ways to build the SQL: no criteria gives the bare join; criteria with bound
            // values gets " WHERE " inserted before them; criteria without values is appended as
            // is, so its text must carry its own keyword and leading space.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row starts at index 1 with a fresh iterator over the joins; the first join
                // supplies this table's alias and later joins are handed to other DAOs inside
                // getMapFromRS.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Same three-way SQL build as the join variant, but against the whole table and mapped by
     * column name through getEntityFromRS.
     */
    @Override
    public List<Contadores_comprobacion_gastos_gestoria> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Contadores_comprobacion_gastos_gestoria o = null;
        List<Contadores_comprobacion_gastos_gestoria> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // Null criteria means no filter, which is how findAll reads every row.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Contadores_comprobacion_gastos_gestoria> findAll()
    {
        // Passing null criteria selects every row of the table.
        return findBy(null);
    }

    /**
     * The caller supplies the base query; criteria are appended the same way as in findBy. Returns
     * the first column of the first row, 0 when no row comes back, and -1 on a SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try
        {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;

            rs = ps.executeQuery();
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts with SELECT COUNT(*) over this table, filtered by cb when it is not null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        // A null criteria counts every row in the table.
        return getCount(null);
    }

    /**
     * Takes the time from the database clock instead of the JVM; the returned value is a
     * java.sql.Timestamp, which is a java.util.Date. Returns null when no row comes back or the
     * query fails.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if(rs.next())
            {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else
            {
                return null;
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Reads the current row by column name, so the caller must already have moved the cursor with
     * next(). Integer columns that are SQL NULL come back as 0 from getInt, while null dates and
     * times stay null.
     */
    @Override
    public Contadores_comprobacion_gastos_gestoria getEntityFromRS(ResultSet rs) throws SQLException
    {
        Contadores_comprobacion_gastos_gestoria o = null;

        if(rs != null)
        {
            o = new Contadores_comprobacion_gastos_gestoria();
            o.setIdcontador_gestoria(rs.getInt("idcontador_gestoria"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
        }
        else
            return null;

        return o;
    }

    /**
     * Builds one link of a join chain. When another DAO calls this method it passes its Join as
     * actual and that alias is used; on the first call actual is null and the alias comes from the
     * next element of the iterator. A null result set or iterator returns null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Contadores_comprobacion_gastos_gestoria o = null;

        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Contadores_comprobacion_gastos_gestoria();
            // Columns are read by alias-qualified label; index is advanced once per column but
            // only passed on, not used for reading.
            o.setIdcontador_gestoria(rs.getInt(alias + ".idcontador_gestoria"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;

            // The next join's DAO class is obtained from the injector and called with the same
            // iterator, so each DAO consumes one join. The last DAO creates the ModelMap, and each
            // caller adds its own model under its alias as the recursion unwinds.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // A join with no dao class stops the whole mapping, because the chain could
                    // not continue without a DAO to read its columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields whose values differ between before and
     * after, taking the new values from after.
     */
    private String getShortUpdate(Contadores_comprobacion_gastos_gestoria before, Contadores_comprobacion_gastos_gestoria after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.contadores_comprobacion_gastos_gestoria SET ";

        // In edit, before was found by after's id, so the two ids match and this column is not
        // listed on that path.
        if(before.getIdcontador_gestoria() != after.getIdcontador_gestoria())
        {
            temp += "idcontador_gestoria = ?, ";
            lista.add(after.getIdcontador_gestoria());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod())
        {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch catches a non-null old date that differs, including a new null; the
        // else branch catches an old null with a new non-null. When both are null neither branch
        // fires.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // If the text is still the bare prefix, no field differed and an empty string is returned.
        if(!temp.equals("UPDATE camiones.contadores_comprobacion_gastos_gestoria SET "))
        {
            // Removes the trailing ", " left by the last listed column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcontador_gestoria = ?";
            lista.add(after.getIdcontador_gestoria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }

	/**
	 * Returns the next id to use: the current maximum plus one, or 1 for an empty table because
	 * the SQL if() turns a NULL maximum into 0.
	 */
	public int getMax(){
		int idcontador = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement("select if(max(idcontador_gestoria) is null, 0, max(idcontador_gestoria)) idregistro from camiones.contadores_comprobacion_gastos_gestoria");
			rs =  ps.executeQuery();
			
			// The aggregate query returns a single row, so this loop reads it once.
			while(rs.next()){
				idcontador = rs.getInt("idregistro") + 1;
			}
		} catch (Exception e) {
			// Any failure returns 0, a value a successful call never produces since success gives
			// at least 1; the finally block still closes the resources on this early return.
			idcontador = 0;
			return idcontador;
		}finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
		
		return idcontador;
	}
}
