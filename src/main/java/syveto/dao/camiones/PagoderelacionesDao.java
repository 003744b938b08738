/*
 * Reads and writes rows of the camiones.pagoderelaciones table. Each data method opens its own
 * connection through persistencia for the injected server name, binds parameters through
 * PreparedParams and runs the statement. It closes the result set, statement and connection in its
 * finally block. Before running, most methods store a readable rendering of the statement, with
 * values filled in, in lastQuery for logging and for getLastQuery; edit later swaps it for an
 * update that lists only the changed columns. Rows become Pagoderelaciones objects through
 * getEntityFromRS, or ModelMap chains through getMapFromRS, which passes control to other DAOs for
 * joined tables; SQL failures are logged and returned as -1 or null.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Pagoderelaciones;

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

public class PagoderelacionesDao implements GenericDao<Pagoderelaciones> 
{

    /**
     * Supplies a new connection on every call; server is the name handed to connect, injected
     * under "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the most recent call's statement text on this instance; each data method except
     * getCurrentDate resets it to "" first, so it stays empty if preparing the statement fails.
     */
    protected String lastQuery = "";


    @Inject
    public PagoderelacionesDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

   

    public String getLastQuery() 
    {
        return lastQuery;
    }

    
    /**
     * The four columns numerorelacion, idoficina, idgasolinera and tipo together act as the row
     * key in FIND_BY_ID, DELETE, UPDATE and getShortUpdate.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.pagoderelaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.pagoderelaciones";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.pagoderelaciones WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ? AND tipo = ? ";
    /**
     * Has no column list, so its eleven placeholders must follow the table's column order, which
     * create's bind order mirrors: numerorelacion, cuenta, poliza, importe, referencia, idoficina,
     * fecha, hora, idpersonal, idgasolinera, tipo.
     */
    private static final String INSERT = "INSERT INTO camiones.pagoderelaciones VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.pagoderelaciones WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ? AND tipo = ? ";
    /**
     * Sets only the seven non-key columns, so edit can never move a row to a different key.
     */
    private static final String UPDATE = "UPDATE camiones.pagoderelaciones SET cuenta = ?, poliza = ?, importe = ?, referencia = ?, fecha = ?, hora = ?, idpersonal = ? WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ? AND tipo = ?";
    

    /**
     * Returns the row count from executeUpdate, 1 for a successful single insert, not a generated
     * key; returns -1 after a logged SQLException.
     */
    @Override
    public long create(Pagoderelaciones o) 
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

                    pp.setInt(i++, o.getNumerorelacion());
        pp.setString(i++, o.getCuenta());
        pp.setLong(i++, o.getPoliza());
        pp.setDouble(i++, o.getImporte());
        pp.setString(i++, o.getReferencia());
        pp.setString(i++, o.getIdoficina());
        // Converts to java.sql.Date and java.sql.Time from the millisecond value; a null date or
        // time is bound as null.
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        pp.setInt(i++, o.getIdgasolinera());
        pp.setInt(i++, o.getTipo());

            // The statement is rendered before it executes so that the log entry on failure shows
            // the values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Looks up the stored row by key first; when find returns null, either because no row matches
     * or because the lookup failed, no update runs and -1 comes back.
     */
    @Override
    public int edit(Pagoderelaciones obj) 
    {
        lastQuery = "";
        Pagoderelaciones original = find(obj);
        if (original != null) 
        {
            Pagoderelaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try 
            {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binds the seven SET values first and the four key values last, matching the
                // placeholder order of UPDATE.
                pp.setString(i++, o.getCuenta());
        pp.setLong(i++, o.getPoliza());
        pp.setDouble(i++, o.getImporte());
        pp.setString(i++, o.getReferencia());
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        pp.setInt(i++, o.getNumerorelacion());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getIdgasolinera());
        pp.setInt(i++, o.getTipo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count for an UPDATE, so this runs after
                // every successful execution, even when 0 rows changed. lastQuery then becomes the
                // diff-only statement, or "" when nothing differs from the stored row.
                if (key >= 0) 
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } 
            catch (SQLException ex) 
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the four key fields of o and returns the number of rows removed: 0 when nothing
     * matches, -1 on SQLException.
     */
    @Override
    public int remove(Pagoderelaciones o) 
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

                    pp.setInt(i++, o.getNumerorelacion());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getIdgasolinera());
        pp.setInt(i++, o.getTipo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Uses only the four key fields of o and returns a new object built from the first matching
     * row, or null when there is no match or an SQLException occurs; the caller's object is left
     * unchanged.
     */
    @Override
    public Pagoderelaciones find(Pagoderelaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getNumerorelacion());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getIdgasolinera());
        pp.setInt(i++, o.getTipo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) 
            {
                o = getEntityFromRS(rs);
                return o;
            }
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * A null JoinBuilder yields an empty list, while a failure yields null. The SQL base is jb's
     * text. When cb carries no values, its criteria text is appended without " WHERE ", so that
     * text must supply its own clause. Values are bound in list order with setObject. Exception is
     * caught rather than SQLException because getMapFromRS can also throw reflection exceptions
     * and RuntimeException.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if (jb == null) 
        {
            return new ArrayList<>();
        }

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            if (cb == null) 
            {
                ps = conn.prepareStatement(jb.toString());
            } 
            else 
            {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) 
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } 
                else 
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else 
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } 
            else 
            {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // Each row starts a fresh iterator over the join list at index 1, so the first
                // Join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) 
                {
                    list.add(mm);
                }
            }
            return list;
        } 
        catch (Exception ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Builds its statement the same way as the join variant, but on FIND_BY_BASE. For example,
     * criteria "idoficina = ?" with one value gives "SELECT * FROM camiones.pagoderelaciones WHERE
     * idoficina = ?" with that value bound at position 1. Rows are mapped by getEntityFromRS; the
     * method returns null after a logged SQLException.
     */
    @Override
    public List<Pagoderelaciones> findBy(CriteriaBuilder cb) 
    {
        lastQuery = "";


        Pagoderelaciones o = null;
        List<Pagoderelaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            if (cb == null) 
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } 
            else 
            {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) 
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } 
                else 
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else 
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }

            } 
            else 
            {
                lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * A null criteria leaves FIND_BY_BASE unchanged, so every row of the table is returned.
     */
    @Override
    public List<Pagoderelaciones> findAll()
    {
        return findBy(null);
    }

    /**
     * query is the base count statement, and criteria are appended as in findBy. The result is the
     * first column of the first row, 0 if no row comes back, and -1 on SQLException.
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
            if (cb == null) 
            {
                ps = conn.prepareStatement(query);
            } 
            else 
            {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) 
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } 
                else 
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else 
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }

            } 
            else 
            {
                lastQuery = query;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        // Counts rows of camiones.pagoderelaciones, optionally filtered by cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * Reads the database's own clock, so callers get the server's time rather than the JVM's. The
     * returned value is a java.sql.Timestamp, which is a java.util.Date. It returns null on
     * failure and does not touch lastQuery.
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
            if (rs.next()) 
            {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Reads the row under the cursor by plain column name, so the caller must already have called
     * next; a null result set gives null. Under JDBC, SQL NULL in the int, long and double columns
     * arrives as 0.
     */
    @Override
    public Pagoderelaciones getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Pagoderelaciones o = null;
        if (rs != null) 
        {
            o = new Pagoderelaciones();
            o.setNumerorelacion(rs.getInt("numerorelacion"));
              o.setCuenta(rs.getString("cuenta"));
              o.setPoliza(rs.getLong("poliza"));
              o.setImporte(rs.getDouble("importe"));
              o.setReferencia(rs.getString("referencia"));
              o.setIdoficina(rs.getString("idoficina"));
              o.setFecha(rs.getDate("fecha"));
              o.setHora(rs.getTime("hora"));
              o.setIdpersonal(rs.getInt("idpersonal"));
              o.setIdgasolinera(rs.getInt("idgasolinera"));
              o.setTipo(rs.getInt("tipo"));
            
            return o;
        }
        return null;
    }

    /**
     * Uses the alias from actual when one is given; otherwise it takes the next Join from the
     * iterator. It reads this table's eleven columns as alias.column. index grows by eleven, but
     * lookups go by label, so index is only passed on. If another Join remains, that Join's DAO
     * class is resolved through the Guice injector and called with the same iterator, so each DAO
     * consumes one Join. The last DAO creates the ModelMap, and each level adds its model on the
     * way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Pagoderelaciones o = null;
        if (rs != null && join != null) 
        {
            String alias = null;
            if (actual != null) 
            {
                alias = actual.getAlias();
            } 
            else if (join.hasNext()) 
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pagoderelaciones();
            o.setNumerorelacion(rs.getInt(alias + ".numerorelacion"));
        index++;
        o.setCuenta(rs.getString(alias + ".cuenta"));
        index++;
        o.setPoliza(rs.getLong(alias + ".poliza"));
        index++;
        o.setImporte(rs.getDouble(alias + ".importe"));
        index++;
        o.setReferencia(rs.getString(alias + ".referencia"));
        index++;
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        index++;
        o.setFecha(rs.getDate(alias + ".fecha"));
        index++;
        o.setHora(rs.getTime(alias + ".hora"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
        o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
        index++;
        o.setTipo(rs.getInt(alias + ".tipo"));
        index++;

            // For example, with joins [p, g], this DAO reads alias p, then calls g's DAO with
            // actual g. That DAO finds the iterator exhausted, creates the map and adds its model
            // under g; this DAO then adds its own model under p.
            if (join.hasNext()) 
            {
                Join j = join.next();
                if (j.getDao() == null) 
                {
                    // This exception is not caught here; it propagates to the caller, and findBy's
                    // catch of Exception logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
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
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
     * before and after, with values filled in; it is never executed. For example, with importe
     * 100.0 before and 150.0 after and all else equal, it renders "UPDATE
     * camiones.pagoderelaciones SET importe = ? WHERE numerorelacion = ? AND idoficina = ? AND
     * idgasolinera = ? AND tipo = ?" with 150.0 and after's four key values.
     */
    private String getShortUpdate(Pagoderelaciones before, Pagoderelaciones after) throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.pagoderelaciones SET ";
        // The key columns are compared like any other column, and the WHERE clause always takes
        // its values from after.
        if (before.getNumerorelacion() != after.getNumerorelacion()) 
        {
            temp += "numerorelacion = ?, ";
            lista.add(after.getNumerorelacion());
        }

        if (!before.getCuenta().equals(after.getCuenta())) 
        {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }

        if (before.getPoliza() != after.getPoliza()) 
        {
            temp += "poliza = ?, ";
            lista.add(after.getPoliza());
        }

        if (before.getImporte() != after.getImporte()) 
        {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }

        if (!before.getReferencia().equals(after.getReferencia())) 
        {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) 
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // equals cannot be called on a null before, so the first branch covers a non-null before
        // that differs from after, including a null after. The else branch catches a null before
        // with a non-null after. When both are null the references are equal and nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) 
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } 
        else 
        {
            if (before.getFecha() != after.getFecha()) 
            {
                if (before.getFecha() == null || after.getFecha() == null) 
                {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }

        // Uses the same null handling as fecha: a changed value, a value becoming null, or null
        // becoming a value each add hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) 
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } 
        else 
        {
            if (before.getHora() != after.getHora()) 
            {
                if (before.getHora() == null || after.getHora() == null) 
                {
                    temp += "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        }

        if (before.getIdpersonal() != after.getIdpersonal()) 
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getIdgasolinera() != after.getIdgasolinera()) 
        {
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }

        if (before.getTipo() != after.getTipo()) 
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        // Drops the trailing ", " left by the last SET entry before adding the key clause. When no
        // column differs, the method returns "" and edit leaves lastQuery empty.
        if (!temp.equals("UPDATE camiones.pagoderelaciones SET ")) 
        {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ? AND tipo = ?";
            lista.add(after.getNumerorelacion());
            lista.add(after.getIdoficina());
            lista.add(after.getIdgasolinera());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
