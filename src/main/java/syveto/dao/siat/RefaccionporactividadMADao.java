/*
 * Reads and writes rows of a siat.refaccionporactividad table whose name ends in a suffix set
 * through setTabla. Each row maps to a RefaccionporactividadMA keyed by idordenservicio,
 * idactividad and idrefaccion. Every SQL template carries the #&tabla&# placeholder, which is
 * replaced with the tabla field before the statement is prepared. Each method that runs SQL opens
 * its own connection from persistencia and closes it in finally. On a database error it logs and
 * returns -1 or null instead of throwing. Apart from getCurrentDate, those methods store the SQL
 * they ran, with values filled in, in lastQuery for getLastQuery.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.RefaccionporactividadMA;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so a JoinBuilder chain can place this DAO among others, each one filling
 * its part of a ModelMap through getMapFromRS.
 */
public class RefaccionporactividadMADao implements GenericDao<RefaccionporactividadMA> {

    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call; injected under the name
     * Server205.
     */
    protected String server;
    /**
     * Reset to empty at the start of each statement-running call, so a failure before the SQL is
     * built is logged with an empty query rather than a stale one.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to siat.refaccionporactividad in every template; it stays null until
     * setTabla runs, and the null check at the top of most methods relies on that.
     */
    protected String tabla;

    /**
     * Query para obtener el numero de registros de la tabla
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.refaccionporactividad#&tabla&#";
    /**
     * Query para obtener todos los campos de la tabla
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.refaccionporactividad#&tabla&#";
    /**
     * Query para buscar un registro por la llave primaria
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE "
            + "idordenservicio = ? AND "
            + "idactividad = ? AND "
            + "idrefaccion = ? ";
    /**
     * Query que genera un insert de la tabla
     */
    private static final String INSERT
            = "INSERT INTO siat.refaccionporactividad#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?)";
    /**
     * Query que genera un delete de la tabla
     */
    private static final String DELETE = "DELETE FROM siat.refaccionporactividad#&tabla&# WHERE "
            + "idordenservicio = ? AND "
            + "idactividad = ? AND "
            + "idrefaccion = ? ";
    /**
     * Query que genera un update de la tabla
     */
    private static final String UPDATE = "UPDATE siat.refaccionporactividad#&tabla&# "
            + "SET "
            + "solicitadas = ?, "
            + "entregadas = ?, "
            + "costo = ?, "
            + "iva = ?, "
            + "autorizadas = ?, "
            + "pordevolver = ?, "
            + "devueltas = ? "
            + "WHERE "
            + "idordenservicio = ? AND "
            + "idactividad = ? AND "
            + "idrefaccion = ?";

    /**
     * Constructor de la clase
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public RefaccionporactividadMADao(Persistencia persistencia,
            @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Regresa la ultima sintaxis SQL ejecutada
     *
     * @return
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Define el mes y anio de la consulta
     *
     * @param tabla
     */
    public void setTabla(String tabla) {
        // A null or empty argument still sets tabla, to the literal NULL, so the later null checks
        // pass and the SQL names a table ending in NULL.
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Inserta un nuevo regitro en base de datos tomando los datos de objeto
     * recibido
     *
     * @param o
     * @return
     */
    @Override
    public long create(RefaccionporactividadMA o) {
        // Guard against calls made before setTabla; without it a null tabla would reach
        // replaceFirst as the replacement text and fail there instead.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // INSERT has no column list, so its ten placeholders fill the table's columns in table
            // order: the three key columns, then the seven amounts, matching the setter order
            // below.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setDouble(i++, o.getSolicitadas());
            pp.setDouble(i++, o.getEntregadas());
            pp.setDouble(i++, o.getCosto());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getAutorizadas());
            pp.setDouble(i++, o.getPordevolver());
            pp.setDouble(i++, o.getDevueltas());

            // lastQuery is filled before executing, so a failure in executeUpdate is logged
            // together with the exact SQL and values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // executeUpdate returns the number of affected rows, normally 1 for a single insert,
            // not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure to callers; a real row count is never negative.
            return -1;
        } finally {
            // Closing in finally returns the connection even when prepare or execute throws.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Modifica un registro en base de datos con los datos de objeto recibido
     *
     * @param obj
     * @return
     */
    @Override
    public int edit(RefaccionporactividadMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // Loads the stored row first, on its own connection, both to require that the row exists
        // and to keep its old values for getShortUpdate; find also resets lastQuery.
        RefaccionporactividadMA original = find(obj);
        // A missing row, or a failed lookup that find also reports as null, skips the update and
        // returns -1.
        if (original != null) {
            RefaccionporactividadMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                // Placeholders 1 to 7 are the SET columns in the template's order and 8 to 10 are
                // the key, so the setter order below must follow UPDATE exactly.
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                //SET values
                pp.setDouble(i++, o.getSolicitadas());
                pp.setDouble(i++, o.getEntregadas());
                pp.setDouble(i++, o.getCosto());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getAutorizadas());
                pp.setDouble(i++, o.getPordevolver());
                pp.setDouble(i++, o.getDevueltas());

                //WHERE indexs
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdrefaccion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a shorter UPDATE that names only the columns
                // whose values changed; if no value differs it becomes an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when the row was not found; no connection is opened in that case.
        return -1;
    }

    /**
     * Elimina un registro en base de datos
     *
     * @param o
     * @return
     */
    @Override
    public int remove(RefaccionporactividadMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Deletes the rows matching all three key columns; only the key of o is read, and the
            // returned count is 0 when nothing matches.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un regitro por la llave primaria
     *
     * @param o
     * @return
     */
    @Override
    public RefaccionporactividadMA find(RefaccionporactividadMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Only the three key fields of o are bound; its other fields are ignored by the
            // lookup.
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read. No row returns null, the same value a database error
            // returns, so callers cannot tell the two apart.
            if (rs.next() == false) {
                return null;
            }
            // Returns a new object built from the row; the argument itself is not filled in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un grupo de registro usando un constructor de sintaxis sql
     *
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without a query. This overload ignores tabla
        // and needs no setTabla call, since the SQL base comes from jb.toString().
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bind values; with none, the criteria
                // text is appended directly after the base SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order from index 1, so they must match the order of
                        // the ? marks in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the joins at index 1, so getMapFromRS
                // walks the same join chain for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failure returns null, unlike the empty list given for a null JoinBuilder.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un grupo de registro usando un constructor de sintaxis sql
     *
     * @param cb
     * @return
     */
    @Override
    public List<RefaccionporactividadMA> findBy(CriteriaBuilder cb) {
        // With cb null this selects every row of the suffixed table; findAll depends on that path.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        RefaccionporactividadMA o = null;
        List<RefaccionporactividadMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // Uses getEntityFromRS, which reads unqualified column names, since this query selects
            // from the single table without aliases.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca todos los registro de tabla
     *
     * @return
     */
    @Override
    public List<RefaccionporactividadMA> findAll() {
        // Passes null so findBy runs the base SELECT with no WHERE; setTabla is still required.
        return findBy(null);
    }

    /**
     * Regresa el numero total de registros conforme a la sintaxis recibida
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must contain the #&tabla&# placeholder to reach the suffixed table; replaceFirst
        // leaves a query without it unchanged. The criteria handling below matches findBy.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            // COUNT(*) yields one row; rows stays 0 only if the result is empty, while -1 is kept
            // for database errors.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Regresa el numero de registros que concuerden con el CriteriaBuilder
     * recibido
     *
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Supplies the COUNT(*) template so the criteria are appended to a count over the suffixed
        // table.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Regresa el numero total de registros de la tabla
     *
     * @return
     */
    @Override
    public int getCount() {
        // Passes no criteria, so the count covers every row of the suffixed table.
        return getCount(null);
    }

    /**
     * Regresa la fecha actual de la base de datos
     *
     * @return
     */
    @Override
    public Date getCurrentDate() {
        // Needs no setTabla and leaves lastQuery untouched; on failure the fixed SQL text is
        // logged directly.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next() == false) {
                return null;
            }
            // A Timestamp is a subclass of java.util.Date, so it is returned as is, keeping the
            // time of day.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Regresa una entidadMA desde un resulset
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public RefaccionporactividadMA getEntityFromRS(ResultSet rs) throws SQLException {
        RefaccionporactividadMA o = null;
        // Reads by unqualified column name from the current row, so the caller must already have
        // moved rs with next(). A null rs gives null.
        if (rs != null) {
            o = new RefaccionporactividadMA();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setSolicitadas(rs.getDouble("solicitadas"));
            o.setEntregadas(rs.getDouble("entregadas"));
            o.setCosto(rs.getDouble("costo"));
            o.setIva(rs.getDouble("iva"));
            o.setAutorizadas(rs.getDouble("autorizadas"));
            o.setPordevolver(rs.getDouble("pordevolver"));
            o.setDevueltas(rs.getDouble("devueltas"));
            return o;
        }
        return null;
    }

    /**
     * Regresa un mapModel a partir de un resultset y un JoinBuilder
     *
     * @param rs - ResulSet a convertir
     * @param index - indice dentro de la lista de valores del resultset para
     * obtener cada campo de la clase mapm
     * @param j - iterador de clase Join declaradas dentro del JoinBuilder
     * original
     * @param actual - ultima llave forranea preparada
     * @return - mapmodel
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> j, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        RefaccionporactividadMA o = null;
        // A null rs or iterator returns null without reading anything.
        if (rs != null && j != null) {

            String alias = null;
            // A DAO earlier in the chain passes the Join it took as actual; only the first call,
            // with actual null, takes its own Join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (j.hasNext()) {
                    Join join = j.next();
                    alias = join.getAlias();
                }
            }
            o = new RefaccionporactividadMA();
            // Columns are read by alias-qualified label, so the join SQL must expose them as
            // alias.column.
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            // index is not used for reading here; it only advances once per column, ten in all,
            // and is handed on to the next DAO. Example: starting at 1 it reaches 11.
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setSolicitadas(rs.getDouble(alias + ".solicitadas"));
            index++;
            o.setEntregadas(rs.getDouble(alias + ".entregadas"));
            index++;
            o.setCosto(rs.getDouble(alias + ".costo"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setAutorizadas(rs.getDouble(alias + ".autorizadas"));
            index++;
            o.setPordevolver(rs.getDouble(alias + ".pordevolver"));
            index++;
            o.setDevueltas(rs.getDouble(alias + ".devueltas"));
            index++;

            // The iterator is shared down the chain, so each DAO consumes one Join; the next
            // Join's DAO class is obtained from the injector and fills the rest of the map
            // recursively.
            if (j.hasNext()) {
                Join join = j.next();
                if (join.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(join.getDao());
                mc = dao.getMapFromRS(rs, index, j, join);
            } else {
                // The last DAO in the chain creates the ModelMap; each level then adds its own
                // model under its alias as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Regresa los campos que se actualizaron de tabla
     *
     * @param before
     * @param after
     * @return
     * @throws SQLException
     */
    private String getShortUpdate(RefaccionporactividadMA before, RefaccionporactividadMA after) throws SQLException {
        // Builds an UPDATE naming only the fields whose new value differs from the stored one, for
        // lastQuery. Doubles are compared with !=, so any difference counts. Example: if only
        // costo goes from 10.0 to 12.5, the result is SET costo = ? with 12.5 bound, followed by
        // the three keys.
        ArrayList<Object> lista = new ArrayList<>();
        // Uses tabla directly rather than the placeholder template; the same prefix is rebuilt
        // below to detect that no SET clause was appended.
        String temp = "UPDATE siat.refaccionporactividad" + tabla + " SET ";
        //SET values
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getSolicitadas() != after.getSolicitadas()) {
            temp += "solicitadas = ?, ";
            lista.add(after.getSolicitadas());
        }
        if (before.getEntregadas()!= after.getEntregadas()) {
            temp += "entregadas = ?, ";
            lista.add(after.getEntregadas());
        }
        if (before.getCosto()!= after.getCosto()) {
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }
        if (before.getIva()!= after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getAutorizadas()!= after.getAutorizadas()) {
            temp += "autorizadas = ?, ";
            lista.add(after.getAutorizadas());
        }
        if (before.getPordevolver()!= after.getPordevolver()) {
            temp += "pordevolver = ?, ";
            lista.add(after.getPordevolver());
        }
        if (before.getDevueltas()!= after.getDevueltas()) {
            temp += "devueltas = ?, ";
            lista.add(after.getDevueltas());
        }

        if (!temp.equals("UPDATE siat.refaccionporactividad" + tabla + " SET ")) {
            // Drops the trailing comma and space left by the last SET clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenservicio = ? AND idactividad = ? AND idrefaccion = ?";
            // The key values are added after the changed values so they bind, in order, to the
            // three WHERE placeholders.
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdactividad());
            lista.add(after.getIdrefaccion());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty when no field changed, which edit then stores as lastQuery.
        return "";
    }
}
