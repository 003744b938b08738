/*
 * Runs one pass of a DAO's jobs against bancos.tipocomprobante. It binds the named connection
 * strings and registers the injector. It then creates two rows and reads them back by key, by
 * criteria, through a one-table join and by count. After that it edits one row, removes both and
 * counts again. It ends by calling JoinBuilder.join without an ON clause inside a try, where the
 * failure is expected.
 */
package mirorex;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;
import com.syveto.criteriaapi.core.CriteriaBuilder;

import java.util.Date;

import syveto.core.InjectorContainer;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.dao.bancos.TipocomprobanteDao;
import syveto.model.bancos.Tipocomprobante;

/**
 * Short example of the library: the caller's part (one injector binding every named server to a
 * connection string, handed to InjectorContainer), then the jobs of a DAO on bancos.tipocomprobante.
 * The connection strings come from the settings mirorex.server, mirorex.server2 and mirorex.server3
 * (Server23), by default this
 * machine's MariaDB servers.
 */
public class Ejemplo {

	public static void main(String[] args) {
		// Each setting has the form "host[:port]&user&password", the string
		// PersistenciaLocal.connect splits on "&".
		String server = System.getProperty("mirorex.server", "127.0.0.1&root&null");
		String server2 = System.getProperty("mirorex.server2", "127.0.0.1:3307&root&null");
		String server3 = System.getProperty("mirorex.server3", "127.0.0.1:3308&root&null");
		Injector injector = Guice.createInjector(binder -> {
			// Four names share the first server, three share the second, and Server23 alone gets
			// the third; NcMADao, for one, asks for Server23.
			for (String name : new String[] { "Server13", "Server205", "Other_Server", "ServerQm" }) {
				binder.bind(String.class).annotatedWith(Names.named(name)).toInstance(server);
			}
			for (String name : new String[] { "ServerOficina", "ServerSF", "ServerTaller" }) {
				binder.bind(String.class).annotatedWith(Names.named(name)).toInstance(server2);
			}
			binder.bind(String.class).annotatedWith(Names.named("Server23")).toInstance(server3);
		});
		// This has to happen before any join query, because join mapping such as
		// NcMADao.getMapFromRS looks up DAO classes through InjectorContainer.getInject().
		InjectorContainer.getInstance(injector);
		TipocomprobanteDao dao = injector.getInstance(TipocomprobanteDao.class);

		// Both rows get estatus 1 from nuevo, so the criteria below, id >= 901 and estatus = 1,
		// can match both of them.
		Tipocomprobante deposito = nuevo(901, "Deposito");
		Tipocomprobante retiro = nuevo(902, "Retiro");
		System.out.println("create:   " + dao.create(deposito) + ", " + dao.create(retiro));
		System.out.println("find:     " + texto(dao.find(new Tipocomprobante(901))));

		// Two bound values, 901 then 1, in the order of the ? marks. The same builder is reused
		// for both counts so the numbers can be compared.
		CriteriaBuilder cb = new CriteriaBuilder();
		cb.add("idtipocomprobante >= ?", 901);
		cb.add("AND");
		cb.add("estatus = ?", 1);
		for (Tipocomprobante t : dao.findBy(cb)) {
			System.out.println("findBy:   " + texto(t));
		}
		// The alias t is the key under which each ModelMap holds the mapped row, which is why
		// getModel("t") is read below.
		JoinBuilder jb = new JoinBuilder("bancos.tipocomprobante t", TipocomprobanteDao.class);
		CriteriaBuilder joined = new CriteriaBuilder();
		joined.add("t.idtipocomprobante >= ?", 901);
		for (ModelMap mm : dao.findBy(joined, jb)) {
			System.out.println("joined:   t = " + texto((Tipocomprobante) mm.getModel("t")));
		}
		System.out.println("getCount: " + dao.getCount(cb));

		// Only nombre differs from the stored row, and the printed getLastQuery shows the
		// statement edit left behind.
		retiro.setNombre("Retiro en efectivo");
		System.out.println("edit:     " + dao.edit(retiro) + "  " + dao.getLastQuery());
		System.out.println("find:     " + texto(dao.find(new Tipocomprobante(902))));
		System.out.println("remove:   " + dao.remove(deposito) + ", " + dao.remove(retiro));
		System.out.println("getCount: " + dao.getCount(cb));

		try {
			jb.join("bancos.tipocomprobante x", TipocomprobanteDao.class);
		} catch (RuntimeException e) {
			System.out.println("JoinBuilder refuses a join without ON: " + e.getMessage());
		}
	}

	/**
	 * Fills every field the example prints back; fechamod and horamod both take the current
	 * instant.
	 */
	private static Tipocomprobante nuevo(int id, String nombre) {
		Tipocomprobante t = new Tipocomprobante(id);
		t.setNombre(nombre);
		t.setEstatus(1);
		t.setIdpersonal(7);
		t.setFechamod(new Date());
		t.setHoramod(new Date());
		return t;
	}

	/**
	 * Prints "null" for a missing row instead of throwing, since find results are passed in
	 * directly.
	 */
	private static String texto(Tipocomprobante t) {
		return t == null ? "null" : t.getIdtipocomprobante() + " " + t.getNombre() + " estatus " + t.getEstatus() + " "
				+ t.getFechamod() + " " + t.getHoramod();
	}
}
