// Stand-in for Minecraft's User: who is signed in to the client.
package net.minecraft.client;

public record User(String name) {
    public String m_92546_() { return name; }
}
