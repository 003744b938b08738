package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cambiofechasviajes;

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
 * DAO para los datos de la tabla Cambiofechasviajess.
 */
public class CambiofechasviajesDao implements GenericDao<Cambiofechasviajes> {

    /**
     * Every method opens its own connection and closes it, along with its statement and result
     * set, before returning. Nothing is held open between calls.
     */
    protected Persistencia persistencia;

    protected String server;

    /**
     * Holds the last statement with its parameters inlined, for logging. Each call resets it to ""
     * and then overwrites it; there is one value per instance.
     */
    protected String lastQuery = "";
    
    //SQLs
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cambiofechasviajes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cambiofechasviajes";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcambio = ? ";

    /**
     * The statement has no column list, so the values bind by the table's column order. null is
     * sent for idcambio so the database assigns it, and the nine placeholders follow in the order
     * the create method sets them.
     */
    private static final String INSERT
            = "INSERT INTO talones.cambiofechasviajes VALUES (null"
            + ",?,?,?,?,?,?"
            + ",?,?,?)";

    private static final String DELETE
            = "DELETE FROM talones.cambiofechasviajes WHERE idcambio = ? ";

    private static final String UPDATE =
            "UPDATE talones.cambiofechasviajes SET idviaje = ?, idoficinaviaje = ?, fechamod = ?, horamod = ?,"
            + " idpersonal = ?, fechacargaant = ?, horacargaant = ?,"
            + " fechacarganew = ?, horacarganew = ? WHERE idcambio = ?";

    /**
     * Construccion de la instancia con Persistencia inyectado.
     *
     * @param persistencia Instancia de tipo Pesistencia.
     * @param server Nombre del servidor al que se conecta.
     */
    @Inject
    public CambiofechasviajesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        // Every connection opened by this DAO goes to the server injected under the name
        // "Server23".
        this.server = server;
    }

    /**
     * Obtiene el ultimo query ejecutado.
     *
     * @return El ultimo query ejecutado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método para crear Cambiofechasviajess en la base de datos.
     *
     * @param o Cambiofechasviajes que se creará.
     * @return El ultimo identificador creado.
     */
    @Override
    public long create(Cambiofechasviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            //Set parameters
            int i = 1;
            // These nine setters must stay in the same order as the INSERT placeholders; the ids
            // in comments name the target columns.
            pp.setLong(i++, o.getIdviaje()); //idviaje
            pp.setString(i++, o.getIdoficinaviaje()); //idoficinaviaje
            // A null date or time is bound as SQL null. Any other value is converted by its epoch
            // milliseconds into java.sql.Date or java.sql.Time.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null)); //fechamod
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null)); //horamod
            pp.setInt(i++, o.getIdpersonal()); //idpersonal
            pp.setDate(i++, (o.getFechacargaant() != null ? new java.sql.Date(o.getFechacargaant().getTime()) : null)); //fechacargaant
            pp.setTime(i++, (o.getHoracargaant() != null ? new java.sql.Time(o.getHoracargaant().getTime()) : null)); //horacargaant
            pp.setDate(i++, (o.getFechacarganew() != null ? new java.sql.Date(o.getFechacarganew().getTime()) : null)); //fechacarganew
            pp.setTime(i++, (o.getHoracarganew() != null ? new java.sql.Time(o.getHoracarganew().getTime()) : null)); //horacarganew

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count and is replaced by the generated idcambio
            // when the driver returns one. Without a generated key row, the count is what gets
            // returned. -1 means an SQLException occurred.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Método para modificar un Cambiofechasviajes en la base de datos.
     *
     * @param obj Cambiofechasviajes con los datos nuevos que se actualizará.
     * @return -1 si hubo algún error o no existe, o el número de registros
     * modificados.
     */
    @Override
    public int edit(Cambiofechasviajes obj) {
        lastQuery = "";
        // The current row is loaded by idcambio first. If it is absent or the lookup fails, -1 is
        // returned without updating. It also serves as the "before" side of getShortUpdate.
        Cambiofechasviajes original = find(obj);
        if (original != null) {
            Cambiofechasviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                //Set parameters
                int i = 1;
                    pp.setLong(i++, o.getIdviaje()); //idviaje
                    pp.setString(i++, o.getIdoficinaviaje()); //idoficinaviaje
                    pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null)); //fechamod
                    pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null)); //horamod
                    pp.setInt(i++, o.getIdpersonal()); //idpersonal
                    pp.setDate(i++, (o.getFechacargaant() != null ? new java.sql.Date(o.getFechacargaant().getTime()) : null)); //fechacargaant
                    pp.setTime(i++, (o.getHoracargaant() != null ? new java.sql.Time(o.getHoracargaant().getTime()) : null)); //horacargaant
                    pp.setDate(i++, (o.getFechacarganew() != null ? new java.sql.Date(o.getFechacarganew().getTime()) : null)); //fechacarganew
                pp.setTime(i++, (o.getHoracarganew() != null ? new java.sql.Time(o.getHoracarganew().getTime()) : null)); //horacarganew

                //WHERE
                pp.setInt(i++, o.getIdcambio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After the update succeeds, lastQuery is replaced by the short form listing only
                // the changed columns. It is an empty string when nothing differed.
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

    /**
     * Método para borrar Cambiofechasviajess en la base de datos.
     *
     * @param o Condiciones para localizar el Cambiofechasviajes que se
     * eliminara.
     * @return -1 si hubo algún error o el número de registros borrados.
     */
    @Override
    public int remove(Cambiofechasviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            //Set parameters

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcambio());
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
     * Método para localizar y obtener un Cambiofechasviajes de la base de
     * datos.
     *
     * @param o Condiciones para localizar el Cambiofechasviajes que se
     * obtendra.
     * @return Un Cambiofechasviajes que se logro localizar.
     */
    @Override
    public Cambiofechasviajes find(Cambiofechasviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            //Set parameters
            int i = 1;
            pp.setInt(i++, o.getIdcambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. A missing row and a failed query both yield
            // null.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * Método para localizar y obtener una lista de Cambiofechasviajess de la
     * base de datos.
     *
     * @param cb Instancia de un CriteriaBuilder.
     * @param jb Instancia de un JoinBuilder con los join de la consulta.
     * @return Una lista de todos los Cambiofechasviajess encontrados.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder, an empty list is returned without touching the database. On any
        // error, null is returned instead, so callers must handle both cases.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // "WHERE" is prefixed only when the criteria carry values. Otherwise the criteria
                // text is appended directly, so it must supply its own leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1 and must match the placeholder
                    // order produced by getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
                // Each row gets a fresh iterator over the join list and starts with no current
                // join, so every row resolves aliases from the beginning.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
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

    /**
     * Método para localizar y obtener una lista de Cambiofechasviajess de la
     * base de datos.
     *
     * @param cb Instancia de un CriteriaBuilder.
     * @return Una lista de todos los Cambiofechasviajess encontrados.
     */
    @Override
    public List<Cambiofechasviajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cambiofechasviajes o = null;
        List<Cambiofechasviajes> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
                o = getEntityFromRS(rs);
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

    @Override
    public List<Cambiofechasviajes> findAll() {
        // Null criteria select every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * Método para obtener la cantidad de resgsitros que coinciden con los
     * parametros proporcionados.
     *
     * @param cb Instancia de un CriteriaBuilder
     * @param query Query que sera ejecutado.
     * @return Numero de registros encontrados.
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
                // With no criteria, the supplied query runs unchanged. The count is the first
                // column of the first row: 0 if no row comes back, -1 on error.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
     * Método para obtener la cantidad de resgsitros que coinciden con los
     * parametros proporcionados.
     *
     * @param cb Instancia de un CriteriaBuilder
     * @return Numero de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, with criteria appended as in findBy.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método para obtener la cantidad de resgsitros en el modelo solicitado.
     *
     * @return Numero de registros encontrados.
     */
    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    /**
     * Método para obtener la fecha actual del servidor.
     *
     * @return Objeto {@link java.util.Date} con la fecha actual del servidor.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database clock, not the JVM. It is null when no row is
            // returned or the query fails.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Construye un objeto del modelo seleccionado a partir de un ResuldSet con
     * el resultado de un query.
     *
     * @param rs ResultSet que proporciona el resultado de una consulta.
     * @return Objeto de tipo Cambiofechasviajes.
     * @throws SQLException si ocurrio algun problema al obtener los datos del
     * ResultSet.
     */
    @Override
    public Cambiofechasviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Cambiofechasviajes o = null;
        // The current row is read by unqualified column names and the cursor is not moved; the
        // caller must already have called next().
        if (rs != null) {
            o = new Cambiofechasviajes();
            o.setIdcambio(rs.getInt("idcambio"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechacargaant(rs.getDate("fechacargaant"));
            o.setHoracargaant(rs.getTime("horacargaant"));
            o.setFechacarganew(rs.getDate("fechacarganew"));
            o.setHoracarganew(rs.getTime("horacarganew"));
            return o;
        }
        return null;
    }

    /**
     * Construye un objeto de tipo {@link ModelMap} con el contenido de un
     * objeto de tipo {@link ResultSet}.
     *
     * @param rs El ResultSet con los datos de la consulta.
     * @param index El indice inicial para obtener los datos del ResultSet.
     * @param join Lista de datos para generar los join de la consulta, este
     * debe tener el mismo orden con el que se realizara la consulta para poder
     * obtener y acomodar correctamente los datos.
     * @param actual Join que contiene el dao y el alias con el que se
     * identificara los datos.
     * @return ModelMap con los modelos obtenidos por alias.
     * @throws SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cambiofechasviajes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                // With no current join (the first call, from findBy), this table takes the first
                // Join from the iterator as its alias. Nested calls receive the Join their caller
                // consumed, so the iterator advances exactly once per table. The join list must
                // therefore follow the SELECT order.
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cambiofechasviajes();
            // Columns are read by the label "alias.column", so the SELECT built by the JoinBuilder
            // must expose them under that alias. The index is only counted, one per column of this
            // table: a call entering with index 1 hands index 11 to the next join.
            o.setIdcambio(rs.getInt(alias + ".idcambio")); //idcambio
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje")); //idviaje
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje")); //idoficinaviaje
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); //fechamod
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); //horamod
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); //idpersonal
            index++;
            o.setFechacargaant(rs.getDate(alias + ".fechacargaant")); //fechacargaant
            index++;
            o.setHoracargaant(rs.getTime(alias + ".horacargaant")); //horacargaant
            index++;
            o.setFechacarganew(rs.getDate(alias + ".fechacarganew")); //fechacarganew
            index++;
            o.setHoracarganew(rs.getTime(alias + ".horacarganew")); //horacarganew
            index++;
            // Each remaining join is resolved through the injector from its dao class and
            // recursively builds the rest of the map. This table's model is added only after the
            // recursion returns, so the map is filled from the last join back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a dao class cannot be instantiated, so the whole row read fails
                // with a RuntimeException. findBy catches it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last table in the chain creates the map that every earlier call adds
                // its model to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene solo las propiedades modificadas de un objeto y las cambia en el
     * query usado para la actualizacion del mismo en la base de datos.
     *
     * @param before Objeto con las propiedades originales que se esperan
     * guardar.
     * @param after Objeto con las propiedades modificadas que se esperan
     * guardar.
     * @return Query que contiene el query de actualización que se usara para
     * cambiar las propiedades de la entidad en la base de datos.
     * @throws SQLException Si ocurro un error al obtener la lista de parametros
     * del preparedStatement de la consulta.
     */
    private String getShortUpdate(Cambiofechasviajes before, Cambiofechasviajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.cambiofechasviajes SET ";
        if (before.getIdcambio() != after.getIdcambio()) {
            temp += "idcambio = ?, ";
            lista.add(after.getIdcambio());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        // Nullable dates and times use two branches. The first catches a non-null before that
        // differs from after, including an after of null. The second catches a null before with a
        // non-null after. When both are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechacargaant() != null && !before.getFechacargaant().equals(after.getFechacargaant())) {
            temp += "fechacargaant = ?, ";
            lista.add(after.getFechacargaant());
        } else if (before.getFechacargaant() != after.getFechacargaant() && (before.getFechacargaant() == null || after.getFechacargaant() == null)) {
            temp += "fechacargaant = ?, ";
            lista.add(after.getFechacargaant());
        }
        if (before.getHoracargaant() != null && !before.getHoracargaant().equals(after.getHoracargaant())) {
            temp += "horacargaant = ?, ";
            lista.add(after.getHoracargaant());
        } else if (before.getHoracargaant() != after.getHoracargaant() && (before.getHoracargaant() == null || after.getHoracargaant() == null)) {
            temp += "horacargaant = ?, ";
            lista.add(after.getHoracargaant());
        }
        if (before.getFechacarganew() != null && !before.getFechacarganew().equals(after.getFechacarganew())) {
            temp += "fechacarganew = ?, ";
            lista.add(after.getFechacarganew());
        } else if (before.getFechacarganew() != after.getFechacarganew() && (before.getFechacarganew() == null || after.getFechacarganew() == null)) {
            temp += "fechacarganew = ?, ";
            lista.add(after.getFechacarganew());
        }
        if (before.getHoracarganew() != null && !before.getHoracarganew().equals(after.getHoracarganew())) {
            temp += "horacarganew = ?, ";
            lista.add(after.getHoracarganew());
        } else if (before.getHoracarganew() != after.getHoracarganew() && (before.getHoracarganew() == null || after.getHoracarganew() == null)) {
            temp += "horacarganew = ?, ";
            lista.add(after.getHoracarganew());
        }

        // If the text is still the bare prefix, nothing changed and an empty string is returned.
        // Otherwise the trailing ", " (2 characters) is cut and idcambio is bound last. For
        // example, when only horamod changed the result is "UPDATE ... SET horamod = ? WHERE
        // idcambio = ?" with two values.
        if (!temp.equals("UPDATE talones.cambiofechasviajes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcambio = ?";
            lista.add(after.getIdcambio());
            // This text is only stored in lastQuery for logging; the statement actually executed
            // is the full UPDATE.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
