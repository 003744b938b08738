/*
 * Maps rows of the th.comentacitaoperador table to Comentacitaoperador objects and back over JDBC,
 * offering create, edit, remove, lookup by id, criteria searches, counts and joined multi-entity
 * reads. Each method that reaches the database opens its own connection from the injected
 * Persistencia for the named server, and closes the result set, statement and connection in a
 * finally block. Most operations first render their SQL with bound values into lastQuery, the only
 * mutable state, which callers read afterwards through getLastQuery. Database failures in the
 * public operations are logged with that text and reported as -1 or null rather than thrown. Plain
 * selects are mapped by getEntityFromRS and joined selects by getMapFromRS.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Comentacitaoperador;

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
 * Data Access Object para la base de datos th,
 * tabla: comentacitaoperador
 * 
 */
public class ComentacitaoperadorDao implements GenericDao<Comentacitaoperador> {

    /**
     * Source of connections; every database call asks it for a fresh connection to server.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the Server13 binding and passed to persistencia.connect on each
     * call.
     */
    protected String server;
    /**
     * Holds the most recent statement with its parameters inlined, for logging and for callers. It
     * is reset to empty at the start of most operations, so if a prepare fails before rendering,
     * it stays empty. All calls on this instance share it.
     */
    protected String lastQuery = "";

    /**
     * Constructor.
     * 
     * @param persistencia objeto persistencia.
     * @param server servidor db.
     */
    @Inject
    public ComentacitaoperadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    /**
     * Reflects only the latest call on this instance. After edit it holds the shortened
     * change-only UPDATE from getShortUpdate, or an empty string if no column changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Placeholders are filled by position, so the order of the set calls in each method must match
     * the column order here. INSERT passes null for the first column, leaving the id to the
     * database, and the other five values in table column order.
     */
    private static final String 

    GET_COUNT = "SELECT COUNT(*) FROM th.comentacitaoperador",
    
    FIND_BY_BASE = "SELECT * FROM th.comentacitaoperador",

    FIND_BY_ID = "SELECT * FROM th.comentacitaoperador WHERE idcomentacitaoperador = ? ",

    INSERT = "INSERT INTO th.comentacitaoperador VALUES (null,?,?,?,?,?)",

    DELETE = "DELETE FROM th.comentacitaoperador WHERE idcomentacitaoperador = ? ",

    UPDATE = "UPDATE th.comentacitaoperador SET idconvocatoria = ?, comentario = ?, comentadopor = ?, fechamod = ?, horamod = ? "
            + "WHERE idcomentacitaoperador = ?";

    /**
     * Este metodo es utilizado para crear el objeto en la tabla comentacitaoperador.
     * 
     * @param o objeto a crear.
     * @return Regresa el identificador autogenerado por la base de datos.
     */
    @Override
    public long create(Comentacitaoperador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the new id.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameters are bound 1 to 5 in INSERT column order; null dates and times are passed
            // as null instead of being converted.
            int i = 1;
            pp.setLong(i++, o.getIdconvocatoria());
            pp.setString(i++, o.getComentario());
            pp.setInt(i++, o.getComentadopor());
            // Converts through the millisecond value into java.sql.Date; the next line does the
            // same for Time.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one, so with no generated key the method returns the row count.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // -1 signals a SQL failure, which is logged with whatever query text was rendered so
            // far.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Edita el elemento en la tabla comentacitaoperador.
     * 
     * @see syveto.core.GenericDao#edit(java.lang.Object)
     * @param obj
     *            objeto a editar.
     * @return number.
     */
    @Override
    public int edit(Comentacitaoperador obj) {
        lastQuery = "";
        // Loads the stored row first. It confirms the id exists, since otherwise -1 is returned
        // with no update, and it supplies the before-state for getShortUpdate. find resets
        // lastQuery on its own.
        Comentacitaoperador original = find(obj);
        if (original != null) {
            Comentacitaoperador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdconvocatoria());
                pp.setString(i++, o.getComentario());
                pp.setInt(i++, o.getComentadopor());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

                // The id goes last because the WHERE placeholder of UPDATE is the sixth.
                pp.setInt(i++, o.getIdcomentacitaoperador());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Returns the number of rows changed, which is 0 if the row is gone by the time
                // the update runs.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with a change-only one. If only comentario
                    // changed, this is the rendered form of UPDATE th.comentacitaoperador SET
                    // comentario = ? WHERE idcomentacitaoperador = ? with the new comment and the
                    // id.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null for the given id.
        return -1;
    }
	
    /**
     * Elimina el elemento en comentacitaoperador
     * 
     * @see syveto.core.GenericDao#remove(java.lang.Object)
     * @param o objeto a eliminar.
     * @return number.
     */
    @Override
    public int remove(Comentacitaoperador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is read; its other fields play no part.
            pp.setInt(i++, o.getIdcomentacitaoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 1 when the id exists, 0 when it does not, and -1 from the catch on SQL
            // failure.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Encuentra el elemento en la tabla comentacitaoperador.
     * 
     * @see syveto.core.GenericDao#find(java.lang.Object)
     * @param o
     *            objeto con el identificador a buscar.
     * @return el objeto encontrado o null.
     */
    @Override
    public Comentacitaoperador find(Comentacitaoperador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read.
            pp.setInt(i++, o.getIdcomentacitaoperador());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                // Returns a new object built from the row; the argument itself is left unchanged.
                o = getEntityFromRS(rs);
                return o;
            }
            // null here means no row matched; the catch below also returns null, so callers cannot
            // tell the two apart.
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Regresa una lista de ModelMap que mezcla varias entidades de diferentes
     * Dao's, partiendo de comentacitaoperador.
     * 
     * @param cb
     *            condiciones criteria Builder.
     * @param jb
     *            joins a armar.
     * @return lista de ModelMap donde la llave es el alias del join y el
     *         objecto es el resultado.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without joins there is nothing to select, so an empty list is returned without opening a
        // connection.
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
            // There are three query shapes. With no criteria the join SQL runs as is. Criteria
            // with bound values are joined with WHERE. Criteria without values are appended
            // directly, so their text must carry any keyword it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            // Values are bound with setObject from index 1 in list order, so they must follow the
            // order of the placeholders in getPreparedCriteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // A fresh iterator is needed for each row because getMapFromRS consumes it while
                // walking the join chain; the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Encuentra todos con Criteria.
     * @param cb, opcional
     * @return lista de objetos.
     */
    @Override
    public List<Comentacitaoperador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Comentacitaoperador o = null;
        List<Comentacitaoperador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same query shapes and binding order as the join variant, with FIND_BY_BASE as the
            // base.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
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
                // getEntityFromRS reads columns by their plain names, which the SELECT * base
                // provides.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        // Reached only after a SQLException; null here differs from the empty list returned for
        // zero matches.
        return null;
    }

    /**
     * Encuentra todos.
     * 
     * @see syveto.core.GenericDao#findAll()
     * @return Lista de comentarios.
     */
    @Override
    public List<Comentacitaoperador> findAll() {
        // Null criteria select every row through FIND_BY_BASE.
        return findBy(null);
    }

    /**
     * Runs a caller-supplied count query, extended by the criteria the same way findBy extends its
     * base, and returns the integer in the first column of the first row: 0 if no row comes back,
     * -1 on SQL failure.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene la cantidad de elementos.
     * @param cb
     * @return cantidad.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's own COUNT(*) base; with null criteria the result is the total number of
        // rows.
        return getCount(cb, ComentacitaoperadorDao.GET_COUNT);
    }

    /**
     * Obtiene la cuenta de los elementos con filtros null.
     * 
     * @return cantidad.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

	
    /**
     * Obtiene la fecha del servidor.
     * 
     * @return objecto date.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the time from the database, not the JVM, so the result follows the server
            // clock; lastQuery is left untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned as is with both date and
                // time of day.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
    /**
     * Este metodo se utiliza para agregar cada campo de un resultSet a su entidad.
     * @param rs ResultSet
     * @return entidad.
     * @throws SQLException Exception
     */
    @Override
    public Comentacitaoperador getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads only the current row, so the caller must have advanced rs with next. JDBC getInt
        // and getLong give 0 for SQL NULL, while the string, date and time columns come back as
        // null.
        Comentacitaoperador o = null;
        if (rs != null) {
            o = new Comentacitaoperador();
            o.setIdcomentacitaoperador(rs.getInt("idcomentacitaoperador"));
            o.setIdconvocatoria(rs.getLong("idconvocatoria"));
            o.setComentario(rs.getString("comentario"));
            o.setComentadopor(rs.getInt("comentadopor"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Obtiene una entidad modelMap con el RS
     * @param rs resulSet.
     * @param index int
     * @param join iterator
     * @param actual join, null en la llamada inicial
     * @return ModelMap el mapa.
     * @throws SQLException Excepcion.
     * @throws IllegalAccessException Excepcion Reflect.
     * @throws InstantiationException Excepcion Reflect.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        // Builds one ModelMap per result row by recursing along the join chain. Each DAO reads its
        // own entity, passes the rest of the iterator to the next join's DAO, and adds its entity
        // to the map that comes back.
        ModelMap mc = null;
        Comentacitaoperador o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so this DAO takes its alias from the first Join in
            // the iterator; nested calls receive their Join as actual.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Comentacitaoperador();
            // Columns are read by labels made of the alias, a dot and the column name; for alias c
            // the comment comes from c.comentario. This lets tables that share column names share
            // one row.
            o.setIdcomentacitaoperador(rs.getInt(alias + ".idcomentacitaoperador"));
            // index advances once per column, six times in all, so a call starting at 1 passes 7
            // to the next DAO; the reads here use labels, not index.
            index++;
            o.setIdconvocatoria(rs.getLong(alias + ".idconvocatoria"));
            index++;
            o.setComentario(rs.getString(alias + ".comentario"));
            index++;
            o.setComentadopor(rs.getInt(alias + ".comentadopor"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            // If another join remains, its DAO class is resolved through the injector and the
            // recursion continues from the advanced index.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the empty map that every caller up the
                // recursion fills.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursion returns, so the innermost join's entity enters the map
            // first; each entity is keyed by its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    
    /**
     * Arma el texto de un UPDATE solo con las columnas que cambiaron, para el registro de la ultima consulta.
     */
    private String getShortUpdate(Comentacitaoperador before, Comentacitaoperador after) throws SQLException {
        // lista collects the new values in the same order as the placeholders appended to temp.
        ArrayList lista = new ArrayList<>();
        String temp = "UPDATE th.comentacitaoperador SET ";
        if (before.getIdcomentacitaoperador() != after.getIdcomentacitaoperador()) {
            temp = temp + "idcomentacitaoperador = ?, ";
            lista.add(after.getIdcomentacitaoperador());
        }
        if (before.getIdconvocatoria() != after.getIdconvocatoria()) {
            temp = temp + "idconvocatoria = ?, ";
            lista.add(after.getIdconvocatoria());
        }
        // Null-aware comparison: a change from null to text, from text to null, or to a different
        // text is included.
        if (before.getComentario() == null ? after.getComentario() != null
                : !before.getComentario().equals(after.getComentario())) {
            temp = temp + "comentario = ?, ";
            lista.add(after.getComentario());
        }
        if (before.getComentadopor() != after.getComentadopor()) {
            temp = temp + "comentadopor = ?, ";
            lista.add(after.getComentadopor());
        }
        // The first branch covers an old date that is set and differs, including a new null. The
        // else branch covers an old null with a new value set. Two nulls add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch rule as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }


        // If the text is unchanged, no column differed and an empty string is returned. Otherwise
        // the trailing comma and space are cut, so SET comentario = ?, becomes SET comentario = ?,
        // then the WHERE clause is added and the id is bound last.
        if (!temp.equals("UPDATE th.comentacitaoperador SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idcomentacitaoperador = ?";
            lista.add(after.getIdcomentacitaoperador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
}
