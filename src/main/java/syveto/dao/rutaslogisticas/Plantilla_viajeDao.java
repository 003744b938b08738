package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Plantilla_viaje;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Dao que implementa los metodos comunes de GenericDao para la clase
 * Plantilla_viaje.
 *
 */
public class Plantilla_viajeDao implements GenericDao<Plantilla_viaje> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to an empty string at the start of create, edit, remove, find and each findBy and
     * getCount call, so after a call it describes only that call. It is one field per instance, so
     * calls on the same DAO from several threads overwrite each other's value.
     */
    protected String lastQuery = "";

    //<editor-fold defaultstate="collapsed" desc="Costantes para sentencias SQL">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.plantilla_viaje";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.plantilla_viaje";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.plantilla_viaje WHERE id = ? ";
    /**
     * The first value is null so the database assigns the id. The eight placeholders follow the
     * table's column order, so the setter order in create must match that column order exactly.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.plantilla_viaje VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.plantilla_viaje WHERE id = ? ";
    /**
     * Nine placeholders: the eight data columns in this order, then the id in the WHERE clause,
     * which edit binds last.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.plantilla_viaje SET id_tipo_viaje = ?, id_tipo_unidad = ?, es_quimico = ?, solicitud_recarga = ?, id_oficina = ?, id_personal = ?, fecha_mod = ?, fecha_borrado = ? WHERE id = ?";

    //</editor-fold>
    /**
     * Constructor de la clase.
     *
     * @param persistencia
     */
    @Inject
    public Plantilla_viajeDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última sentencia SQL ejecutada por este DAO.
     *
     * @return String
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un registro en BD de tipo Plantilla_viaje.
     *
     * @param o objeto que contiene los datos a insertar.
     * @return id con que se agrego el nuevo elemento.
     */
    @Override
    public long create(Plantilla_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Obtengo Connection
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the id assigned by the database be read back after the
            // insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //parametros
            pp.setInt(i++, o.getId_tipo_viaje());
            pp.setInt(i++, o.getId_tipo_unidad());
            pp.setInt(i++, o.getEs_quimico());
            pp.setInt(i++, o.getSolicitud_recarga());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getId_personal());
            // A null date is bound as SQL NULL. Otherwise it is converted to a Timestamp, so the
            // time of day is kept and not only the date.
            pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new Timestamp(o.getFecha_mod().getTime()) : null);
            pp.setTimestamp(i++, (o.getFecha_borrado() != null) ? new Timestamp(o.getFecha_borrado().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This first holds the affected row count. It is replaced by the generated id only if
            // the driver returns a key, so without a key the caller gets the row count (usually
            // 1), not an id.
            long key = ps.executeUpdate();
            //obtengo llave recien generada.
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure. It cannot be told apart from an id only by sign if the table ever
            // holds negative ids.
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza un registro en BD de tipo Plantilla_viaje.
     *
     * @param obj objeto que contiene los datos a actualizar, primero se verifica
     * conexion con find de que este registro exista.
     * @return -1 si fallo, int > 0 si fue exito.
     */
    @Override
    public int edit(Plantilla_viaje obj) {
        lastQuery = "";
        // Reads the current row first. If it does not exist, or the read fails, no UPDATE is run
        // and -1 is returned. The row is also kept to work out which columns changed.
        Plantilla_viaje original = find(obj);
        if (original != null) {
            Plantilla_viaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            //Obtengo Connection
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                //parametros
                pp.setInt(i++, o.getId_tipo_viaje());
                pp.setInt(i++, o.getId_tipo_unidad());
                pp.setInt(i++, o.getEs_quimico());
                pp.setInt(i++, o.getSolicitud_recarga());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new Timestamp(o.getFecha_mod().getTime()) : null);
                pp.setTimestamp(i++, (o.getFecha_borrado() != null) ? new Timestamp(o.getFecha_borrado().getTime()) : null);
                //Primary Key parameters
                pp.setInt(i++, o.getId());

                // Only the id identifies the row. Every other column is overwritten with the
                // values in obj, including nulls.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful run, lastQuery holds only the changed columns, not the full
                // statement. It is an empty string when obj equals the stored row, even though the
                // UPDATE still ran.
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
        // Also reached when the row does not exist, so -1 does not only mean an SQL error.
        return -1;
    }

    /**
     * Elimina un registro en BD de tipo Plantilla_viaje.
     *
     * @param o objeto que contiene los datos a eliminar.
     * @return -1 si fallo, int > 0 si fue exito.
     */
    @Override
    public int remove(Plantilla_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Obtengo Connection
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //parametros
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    /**
     * Busca un registro en BD de tipo Plantilla_viaje por su id.
     *
     * @param o objeto que contiene el id a buscar.
     * @return Plantilla_viaje encontrado, null si no existe o si algo fallo.
     */
    @Override
    public Plantilla_viaje find(Plantilla_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Obtengo Connection
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //parametros para where de PK
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new object built from the row, not the argument passed in. The
                // argument only supplies the id.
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

    /**
     * Obtiene una lista de objetos especificados en criteria, asi como otras
     * tablas relacionadas con este mediante el join.
     *
     * @param cb CriteriaBuilder, objeto que contiene los criterios que se desean
     * filtrar, puede ser null.
     * @param jb JoinBuilder, objeto que contiene los criterios que se desean
     * filtrar por Join, si es null se regresa una lista vacia.
     * @return List<ModelMap> lista de clases con los resultados del query ejecutado,
     * null si algo fallo.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join, nothing is queried and no connection is opened. The empty list returned
        // here is not null, unlike the failure case.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Obtengo Connection
        Connection conn = persistencia.connect(server);
        try {
            //Preparo statement con criteria y join
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else //Si tiene parametros de criteria entra aqui.
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // The WHERE keyword is added only when there are values to bind. Otherwise the
                // criteria text is appended as-is, so it must supply its own leading space or
                // keyword.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            //pongo los setters de cb si hay, si no dejo.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // JDBC parameters are 1-based, and the values are bound in list order. The
                        // list order must match the order of the '?' in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    //obtmgo el preparestatement para ejecutar en BD y regresar.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            //Leyendo resultados.
            while (rs.next()) {
                //iniciando modelmap para agregar a lista.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // Catches Exception, not only SQLException, because getMapFromRS also throws
            // reflection exceptions and a RuntimeException when a join has no DAO.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de objetos especificados en criteria.
     *
     * @param cb CriteriaBuilder, objeto que contiene los criterios que se desean
     * filtrar, puede ser null.
     * @return List<Plantilla_viaje> lista de clases con los resultados del query
     * ejecutado, null si algo fallo.
     */
    @Override
    public List<Plantilla_viaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Plantilla_viaje o = null;
        List<Plantilla_viaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Obtengo Connection
        Connection conn = persistencia.connect(server);
        try {
            //Aqui se abre.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else //Si tiene parametros de criteria entra aqui.
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            //pongo los setters de cb si hay, si no dejo.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //obtmgo el preparestatement para ejecutar en BD y regresar.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            //Leyendo resultados.
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los registros de la tabla contenida en esta clase.
     *
     * @return List<Plantilla_viaje> lista de clases con los resultados del query
     * ejecutado, null si algo fallo.
     */
    @Override
    public List<Plantilla_viaje> findAll() {
        // A null criteria selects every row with FIND_BY_BASE and binds no parameters.
        return findBy(null);
    }

    /**
     * Obtiene el número de registros que contengan a la clase especificada, el
     * numero se obtiene de una consulta a la base de datos con los datos del
     * CriteriaBuilder cb.
     *
     * @param cb CriteriaBuilder que contiene los filtros a utilizar para
     * determinar el número de registros.
     * @param query String con el Query SQL para obtener el número de
     * registros.
     * @return int con el numero de resultados, -1 si algo fallo.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row. -1 is returned only on SQLException.
        int rows = 0;
        //Obtengo Connection
        Connection conn = persistencia.connect(server);
        try {
            //Aqui se abre.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else //Si tiene parametros de criteria entra aqui.
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            //pongo los setters de cb si hay, si no dejo.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //obtmgo el preparestatement para ejecutar en BD y regresar.
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            //Leyendo resultado.
            if (rs.next()) {
                // Only the first column of the first row is read, so the query must return the
                // count there.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el número de registros que contengan a la clase especificada, el
     * numero se obtiene de una consulta a la base de datos con los datos del
     * CriteriaBuilder cb.
     *
     * @param cb CriteriaBuilder que contiene los filtros a utilizar para
     * determinar el número de registros.
     * @return int con el numero de resultados, -1 si algo fallo.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de registros que contengan a la clase especificada.
     *
     * @return
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora desde el servidor actual.
     *
     * @return Date proveniente de SELECT CURRENT_TIMESTAMP de la BD, null si
     * algo fallo.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Obtengo Connection
        Connection conn = persistencia.connect(server);
        // Does not touch lastQuery. The text is passed straight to the log on failure.
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            //Leyendo resultado.
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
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

    /**
     * Obtiene la entidad Plantilla_viaje a partir del ResultSet especificado.
     *
     * @param rs ResultSet con los datos a obtener.
     * @return Plantilla_viaje con sus atributos obtenidos de la base de datos.
     */
    @Override
    public Plantilla_viaje getEntityFromRS(ResultSet rs) throws SQLException {
        Plantilla_viaje o = null;
        if (rs != null) {
            o = new Plantilla_viaje();
            o.setId(rs.getInt("id"));
            o.setId_tipo_viaje(rs.getInt("id_tipo_viaje"));
            o.setId_tipo_unidad(rs.getInt("id_tipo_unidad"));
            o.setEs_quimico(rs.getInt("es_quimico"));
            o.setSolicitud_recarga(rs.getInt("solicitud_recarga"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            o.setFecha_borrado(rs.getTimestamp("fecha_borrado"));

            return o;
        }
        return null;
    }

    /**
     * Obtiene el ModelMap a partir del resultset especificado.
     *
     * @param rs resultset con los datos a obtener.
     * @param actual Join tabla con clase actual para obtener.
     * @return ModelMap con sus atributos obtenidos de la base de datos de la
     * clase Plantilla_viaje así como los joins de otras clases que estén
     * relacionados.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join,
            Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Plantilla_viaje o = null;
        // Returns null when rs or join is null. Callers such as findBy skip null maps.
        if (rs != null && join != null) {
            String alias = null;
            // A join handed over by the previous DAO in the chain gives the alias. Only the first
            // table in the chain takes its join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by "alias.column" label, so the query must expose labels with the
            // same alias used in the JoinBuilder.
            o = new Plantilla_viaje();
            o.setId(rs.getInt(alias + ".id"));
            // Index is advanced once per column, nine times in total, and passed on to the next
            // DAO. Columns here are still read by label, not by this index.
            ++index;
            o.setId_tipo_viaje(rs.getInt(alias + ".id_tipo_viaje"));
            ++index;
            o.setId_tipo_unidad(rs.getInt(alias + ".id_tipo_unidad"));
            ++index;
            o.setEs_quimico(rs.getInt(alias + ".es_quimico"));
            ++index;
            o.setSolicitud_recarga(rs.getInt(alias + ".solicitud_recarga"));
            ++index;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            ++index;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            ++index;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            ++index;
            o.setFecha_borrado(rs.getTimestamp(alias + ".fecha_borrado"));
            ++index;

            // Each DAO consumes one join and hands the shared iterator on, so joins are processed
            // strictly in list order. The last DAO in the chain creates the ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject()
                        .getInstance(j.getDao());
                // The next DAO is obtained from the injector by its class, so it gets its own
                // server and lastQuery.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // Models are added as the recursion unwinds: the last join's model first and this one
            // last, each under its own alias.
            mc.addModel(alias, o);
        }// if rs!= null && join != null
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns that differ between before and after. It
     * is used only for lastQuery and is never executed. For example, if only es_quimico changed
     * from 0 to 1 on id 5, the result is "... SET es_quimico = 1 WHERE id = 5".
     */
    private String getShortUpdate(Plantilla_viaje before, Plantilla_viaje after)
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.plantilla_viaje SET ";

        // Ints are compared with != and id_oficina with equals, handling a null before value. A
        // column equal on both sides is left out.
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getId_tipo_viaje() != after.getId_tipo_viaje()) {
            temp += "id_tipo_viaje = ?, ";
            lista.add(after.getId_tipo_viaje());
        }
        if (before.getId_tipo_unidad() != after.getId_tipo_unidad()) {
            temp += "id_tipo_unidad = ?, ";
            lista.add(after.getId_tipo_unidad());
        }
        if (before.getEs_quimico() != after.getEs_quimico()) {
            temp += "es_quimico = ?, ";
            lista.add(after.getEs_quimico());
        }
        if (before.getSolicitud_recarga() != after.getSolicitud_recarga()) {
            temp += "solicitud_recarga = ?, ";
            lista.add(after.getSolicitud_recarga());
        }
        if (before.getId_oficina() == null ? after.getId_oficina() != null : !before.getId_oficina().equals(after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // The two branches cover: a non-null before that differs from after, and exactly one of
        // the two being null. Both null adds nothing.
        if (before.getFecha_borrado() != null && !before.getFecha_borrado().equals(after.getFecha_borrado())) {
            temp += "fecha_borrado = ?, ";
            lista.add(after.getFecha_borrado());
        } else if (before.getFecha_borrado() != after.getFecha_borrado() && (before.getFecha_borrado() == null || after.getFecha_borrado() == null)) {
            temp += "fecha_borrado = ?, ";
            lista.add(after.getFecha_borrado());
        }

        // The text is compared against the bare prefix to tell whether any column was added.
        if (!temp.equals("UPDATE rutaslogisticas.plantilla_viaje SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed.
        return "";
    }
}
