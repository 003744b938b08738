/*
 * Maps rows of the seminuevos.puntosventa table to Puntosventa objects and back over plain JDBC,
 * with a database connection opened from the injected Persistencia and server name at the start of
 * each call and closed in its finally block. Single-row reads, inserts, deletes and updates bind
 * values by position, while the findBy and getCount variants append the text and values of a
 * CriteriaBuilder to a base query. Join reads walk a chain of DAOs through getMapFromRS, each
 * adding its own entity to one ModelMap. Every data call first rebuilds lastQuery with the values
 * filled in, so failures are logged with the statement that caused them, and errors come back as
 * -1 or null instead of exceptions.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Puntosventa;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * 
 * DAO para la tabla 'seminuevos.puntosventa'.
 * Es necesario usar Guice.
 * 
 */

public class PuntosventaDao implements GenericDao<Puntosventa> {
    /**
     * Gives out the connection for each call; nothing here keeps a connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name that Guice injects from the "Server13" binding and that is passed to connect on
     * every call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, shared by all methods of this instance and
     * overwritten on each call; after a successful edit it holds only the changed columns.
     */
    protected String lastQuery = "";

    /**
     * Used by getCount(cb); criteria text is appended directly after the table name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.puntosventa";

    /**
     * Base for findBy(cb) and findAll; an optional WHERE clause built from the criteria is
     * appended.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.puntosventa";

    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.puntosventa "
            + "WHERE idpuntoventa = ? ";

    /**
     * The first column gets null and the remaining eleven placeholders follow the column order
     * bound in create, idoficina first and horamod last.
     */
    private static final String INSERT = "INSERT INTO seminuevos.puntosventa VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seminuevos.puntosventa WHERE idpuntoventa = ? ";

    /**
     * idoficina and fechacreacion are left out, so edit never changes them; the ten placeholders
     * end with the key in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE seminuevos.puntosventa SET " + "idpersonal = ?, promediokm = ?, casetas = ?, "
            + "gratificacion = ?, viaticos = ?, otros = ?, " + "estatus = ?, fechamod = ?, horamod = ? WHERE idpuntoventa = ?";

    /**
     * Narrower update used by edit1, writing only personnel, status and the modification stamp.
     */
    private static final String UPDATE1 = "UPDATE seminuevos.puntosventa SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idpuntoventa = ?";

    /**
     * Meant to be built by Guice, which supplies both constructor arguments.
     */
    @Inject
    public PuntosventaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read or log the statement text left by the most recent call on this instance.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Puntosventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            long key;
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getIdoficina());
            // java.util dates are copied into java.sql types through their millisecond value; an
            // unset field binds null.
            pp.setDate(i++, o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setFloat(i++, o.getPromediokm());
            pp.setDouble(i++, o.getCasetas());
            pp.setDouble(i++, o.getGratificacion());
            pp.setDouble(i++, o.getViaticos());
            pp.setDouble(i++, o.getOtros());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Rendered before execution so that a failing insert is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the row count at first; a generated key replaces it below, so an insert of one
            // row that yields key 42 returns 42, and 1 if no key row comes back.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Puntosventa obj) {
        lastQuery = "";
        // find resets lastQuery, which is why it is rebuilt below once the UPDATE is bound.
        Puntosventa original = find(obj);
        if (original != null) {
            Puntosventa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i, key;
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                // The bind order must match the placeholders in UPDATE, with the key last for the
                // WHERE clause.
                pp.setInt(i++, o.getIdpersonal());
                pp.setFloat(i++, o.getPromediokm());
                pp.setDouble(i++, o.getCasetas());
                pp.setDouble(i++, o.getGratificacion());
                pp.setDouble(i++, o.getViaticos());
                pp.setDouble(i++, o.getOtros());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpuntoventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the number of rows changed, so zero means the row vanished
                // after the lookup.
                key = ps.executeUpdate();
                if (key >= 0) {
                    // On success, lastQuery is replaced by an UPDATE that lists only the columns
                    // that differ from the stored row, or by an empty string when nothing differs.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Works like edit but writes only idpersonal, estatus, fechamod and horamod; any other changed
     * fields in obj are not saved.
     */
    public int edit1(Puntosventa obj) {
        lastQuery = "";
        Puntosventa original = find(obj);
        if (original != null) {
            Puntosventa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i, key;
                ps = conn.prepareStatement(UPDATE1);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                // Binds in the order of UPDATE1, ending with the key.
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpuntoventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE1, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Puntosventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i, key;
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdpuntoventa());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Puntosventa find(Puntosventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdpuntoventa());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // getEntityFromRS reads the current row, so rs.next() must succeed first.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list comes back and no
        // connection is opened.
        if (jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            // Three shapes: no criteria runs the join SQL as is; criteria without bound values are
            // appended with no WHERE keyword; criteria with values are appended after " WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from 1 in list order, so their order must match the ? marks
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row so that every row walks the join chain
                // from its first join, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Puntosventa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Puntosventa o;
        List<Puntosventa> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Puntosventa> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered, so every row of the table is loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, through GET_COUNT.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Resolves to getCount(null, GET_COUNT), the row count of the whole table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            java.util.Date o;
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Puntosventa getEntityFromRS(ResultSet rs) throws SQLException {
        Puntosventa o = null;
        if (rs != null) {
            o = new Puntosventa();
            o.setIdpuntoventa(rs.getInt("idpuntoventa"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechacreacion(rs.getDate("fechacreacion"));
            
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPromediokm(rs.getFloat("promediokm"));
            o.setCasetas(rs.getDouble("casetas"));
            o.setGratificacion(rs.getDouble("gratificacion"));
            o.setViaticos(rs.getDouble("viaticos"));
            o.setOtros(rs.getDouble("otros"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Puntosventa o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called this one for its join; on the first call the
            // alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Puntosventa();
            o.setIdpuntoventa(rs.getInt(alias + ".idpuntoventa"));
            // index is advanced once per column read, twelve in all, so a call starting at 1
            // passes 13 to the next DAO; the reads themselves go by alias and column name.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
            index++;
            
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setPromediokm(rs.getFloat(alias + ".promediokm"));
            index++;
            o.setCasetas(rs.getDouble(alias + ".casetas"));
            index++;
            o.setGratificacion(rs.getDouble(alias + ".gratificacion"));
            index++;
            o.setViaticos(rs.getDouble(alias + ".viaticos"));
            index++;
            o.setOtros(rs.getDouble(alias + ".otros"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The iterator is shared, so each DAO in the chain consumes the next join and
            // recursion stops when the joins run out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the Guice injector from the class stored in the
                // join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: an empty map that the entities of every earlier DAO are added
                // to.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so the map holds one entry for each alias in
            // the chain.
            mc.addModel(alias, o);
        }

        return mc;
    }

    // Arma un UPDATE solo con las columnas que cambiaron, para registrarlo en lastQuery
    private String getShortUpdate(Puntosventa before, Puntosventa after) throws SQLException {
        // lista collects the new values in the same order as the ? marks appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.puntosventa SET ";

        // before was loaded by after's id, so this branch normally does not fire.
        if (before.getIdpuntoventa() != after.getIdpuntoventa()) {
            temp += "idpuntoventa = ?, ";
            lista.add(after.getIdpuntoventa());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Nullable fields use two tests: the first catches a non-null old value that changed,
        // including to null; the else catches null becoming non-null. Both null compare as the
        // same reference, so nothing is added.
        if ((before.getFechacreacion() != null) && (!before.getFechacreacion().equals(after.getFechacreacion()))) {
            temp += "fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        } else {
            if ((before.getFechacreacion() != after.getFechacreacion())
                    && ((before.getFechacreacion() == null) || (after.getFechacreacion() == null))) {
                temp += "fechacreacion = ?, ";
                lista.add(after.getFechacreacion());
            }
        }
        
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Primitive fields compare with != directly, so a float promediokm counts as changed on
        // any bit difference.
        if (before.getPromediokm() != after.getPromediokm()) {
            temp += "promediokm = ?, ";
            lista.add(after.getPromediokm());
        }
        if (before.getCasetas() != after.getCasetas()) {
            temp += "casetas = ?, ";
            lista.add(after.getCasetas());
        }        
        if (before.getGratificacion() != after.getGratificacion()) {
            temp += "gratificacion = ?, ";
            lista.add(after.getGratificacion());
        }
        if (before.getViaticos() != after.getViaticos()) {
            temp += "viaticos = ?, ";
            lista.add(after.getViaticos());
        }
        if (before.getOtros() != after.getOtros()) {
            temp += "otros = ?, ";
            lista.add(after.getOtros());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // If nothing differed temp still equals its prefix and an empty string is returned;
        // otherwise the trailing ", " is cut off. With only estatus changed from 1 to 2 this
        // yields "UPDATE seminuevos.puntosventa SET estatus = ? WHERE idpuntoventa = ?" with
        // values [2, id].
        if (!temp.equals("UPDATE seminuevos.puntosventa SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpuntoventa = ?";
            lista.add(after.getIdpuntoventa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
