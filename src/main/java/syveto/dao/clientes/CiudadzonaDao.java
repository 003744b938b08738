/*
 * Reads and writes rows of the clientes.ciudadzona table over plain JDBC; each row is identified
 * by the pair idzona and idciudad. Every public method gets its own connection from persistencia
 * for the configured server, binds a prepared statement and stores its rendered SQL in lastQuery.
 * It closes the statement, result set and connection in finally. SQL errors are logged together
 * with lastQuery and turned into -1 or null returns instead of being thrown. edit runs find first,
 * and the join variant of findBy builds one map per row by chaining getMapFromRS through the DAOs
 * named in the JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Ciudadzona;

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

/**
 * Implements the GenericDao contract for Ciudadzona and is built by Guice through the injected
 * constructor, so callers get it from the injector rather than with new.
 */
public class CiudadzonaDao implements GenericDao<Ciudadzona> {

    /**
     * @param persistencia > proveedor de conexiones
     * @param server > nombre de server a utilizar
     */
    @Inject
    public CiudadzonaDao(Persistencia persistencia, @Named("Server13") String server) {
       // Only the provider and the server name are kept; no connection is held between calls, and
       // each method opens and closes its own.
       this.persistencia = persistencia;
       this.server = server;
    }
    
    // Queries
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM clientes.ciudadzona";
    /**
     * Has no WHERE clause, so the findBy methods can append criteria text directly or after "
     * WHERE ".
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM clientes.ciudadzona";
    private static final String FIND_BY_ID
            = "SELECT * FROM clientes.ciudadzona WHERE idzona = ? AND idciudad = ? ";
    /**
     * Binds by column position, so create must set the five values in table column order: idzona,
     * idciudad, idpersonal, fechamod, horamod.
     */
    private static final String INSERT
            = "INSERT INTO clientes.ciudadzona VALUES (?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM clientes.ciudadzona WHERE idzona = ? AND idciudad = ? ";
    /**
     * The key columns appear only in the WHERE clause; they select the row and cannot be changed
     * through this statement.
     */
    private static final String UPDATE
            = "UPDATE clientes.ciudadzona SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idzona = ? AND idciudad = ?";
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the SQL of the most recent call on this instance, so read it right after the call
     * of interest; every method overwrites it.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ciudadzona entity) {
        // Cleared first so that a failure before the SQL is rendered logs an empty query rather
        // than a stale one.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,entity.getIdzona());
            pp.setInt(i++,entity.getIdciudad());
            pp.setInt(i++,entity.getIdpersonal());
            // Converts the entity's date to java.sql.Date by its millisecond value; a null date is
            // bound as null.
            pp.setDate(i++,entity.getFechamod()!=null?new java.sql.Date(entity.getFechamod().getTime()):null);
            pp.setTime(i++,entity.getHoramod()!=null?new java.sql.Time(entity.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key, so a
            // successful insert yields the row count.
            long key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a SQLException was caught and logged.
        return -1;
    }

    @Override
    public int edit(Ciudadzona obj) {
        lastQuery = "";
        // Runs as a separate query on its own connection; if no row matches the key, or find fails
        // and returns null, no UPDATE runs and -1 is returned.
        Ciudadzona original = find(obj);
        if (original != null) {
            Ciudadzona updated = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,updated.getIdpersonal());
                pp.setDate(i++,updated.getFechamod()!=null?new java.sql.Date(updated.getFechamod().getTime()):null);
                pp.setTime(i++,updated.getHoramod()!=null?new java.sql.Time(updated.getHoramod().getTime()):null);
                pp.setInt(i++,updated.getIdzona());
                pp.setInt(i++,updated.getIdciudad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();                
                // After a successful update, lastQuery is replaced by the diff-only statement. For
                // example, if idpersonal goes from 3 to 7 and the dates match, it becomes an
                // UPDATE that sets only idpersonal; if nothing changed, it becomes "".
                if (key >=0) {
                    lastQuery = getShortUpdate(original, updated);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Ciudadzona entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,entity.getIdzona());
            pp.setInt(i++,entity.getIdciudad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, which is 0 when no row has that key pair.
            int key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public Ciudadzona find(Ciudadzona entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,entity.getIdzona());
            pp.setInt(i++,entity.getIdciudad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key pair is expected to match at most one row.
            if (rs.next()) {
                // Reassigns the local parameter only, so the caller's object is never modified;
                // the method returns a new instance or null.
                entity = getEntityFromRS(rs);
            } else {
                entity = null;
            }
            return entity;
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
        // A null JoinBuilder returns an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap map = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so their order must match the
                        // placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);

                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is passed for each row, so every row walks the joins from the
                // first one, starting at column index 1.
                map = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (map != null) {
                    list.add(map);
                }
            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ciudadzona> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ciudadzona entity = null;
        List<Ciudadzona> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // With no criteria the whole table is returned, which is how findAll works.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS only returns null for a null result set, so here every row is
                // added.
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            // Returns null on error, unlike the empty list returned when nothing matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ciudadzona> findAll() {
        return findBy(null);
    }

    /**
     * query is the base count statement that criteria are appended to; the count is taken from the
     * first column of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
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

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            // Is 0 if the query returns no row; -1 means the query failed.
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Asks the database server for the time, so the result follows the database clock and not
        // the JVM's.
        final String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
                java.util.Date date = rs.getTimestamp(1);
                return date;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ciudadzona getEntityFromRS(ResultSet rs) throws SQLException {
        Ciudadzona entity = null;
        if (rs != null) {
            entity = new Ciudadzona();
            entity.setIdzona(rs.getInt("idzona"));
            entity.setIdciudad(rs.getInt("idciudad"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            entity.setFechamod(rs.getDate("fechamod"));
            entity.setHoramod(rs.getTime("horamod"));
            return entity;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap map = null;
        Ciudadzona entity = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            entity = new Ciudadzona();
            entity.setIdzona(rs.getInt(alias + ".idzona"));
            // index counts the five columns this entity uses; reads are by label, but the value is
            // passed on. For example, a call starting at 1 hands 6 to the next DAO.
            index++;
            entity.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            entity.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            entity.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Recurses into the DAO of the next join, obtained from the Guice injector. Only the
            // last DAO in the chain creates the empty ModelMap, and each level adds its entity as
            // the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown when a join has no DAO class; findBy catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                map = dao.getMapFromRS(rs, index, join, j);
            } else {
                map = new ModelMap(new HashMap<>());
            }

            // Added after the recursion, so the model of the innermost join is stored first and
            // this alias's model last.
            map.addModel(alias, entity);
        }
        return map;
    }

    // Arma el UPDATE solo con las columnas que cambiaron respecto al original
    private String getShortUpdate(Ciudadzona before, Ciudadzona after) throws SQLException {
        // Collects the new values in the same order as the placeholders being appended, followed
        // by the two key values for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.ciudadzona SET ";
        // The int fields are compared with !=, so only a real change in value adds a column.
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When the old date is non-null, equals decides. The else-if covers a change from null to
        // a value or back: before null and after set gives a column, while both null gives none.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If the text is still the bare prefix, no column changed and "" is returned instead of an
        // UPDATE with no columns.
        if (!temp.equals("UPDATE clientes.ciudadzona SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, (temp.length() - 2));
            // The row is matched by the new object's key values, which equal the original's when
            // called from edit, because find looked the row up by those same keys.
            temp += " WHERE idzona = ? AND idciudad = ?";
            lista.add(after.getIdzona());
            lista.add(after.getIdciudad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
